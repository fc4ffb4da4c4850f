/*
 * Four DNS server addresses, kept as compile-time string constants.
 */
package dns

object DnsServers {
    const val PRIMARY = "1.1.1.1"
    const val SECONDARY = "1.0.0.1"
    const val TERTIARY = "8.8.8.8"
    const val QUATERNARY = "8.8.4.4"
}
