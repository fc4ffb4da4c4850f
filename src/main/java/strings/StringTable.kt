/*
 * decode returns the id in lowercase hexadecimal digits, e.g. 255 gives ff, so distinct ids always
 * give distinct strings.
 */
package strings

/**
 * Stand-in for the app's hidden string table (written for this project): the real table turns each
 * number into one of the app's strings. This one never gives that text; it returns an opaque string
 * made from the number itself (its hexadecimal form), so that keys and ids stay distinct.
 */
object StringTable {
    @JvmStatic
    fun decode(id: Long): String = java.lang.Long.toHexString(id)
}
