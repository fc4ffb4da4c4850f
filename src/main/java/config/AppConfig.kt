/*
 * The two other URLs are built once from the starting authDomain; reassigning authDomain later
 * leaves them unchanged.
 */
package config

/** Where the app's API lives; the defaults point at this machine (system property "api.url" overrides). */
object AppConfig {
    var authDomain: String = System.getProperty("api.url", "http://localhost:8080/")
    var privacyPolicyDomain: String = authDomain + "privacy"
    var sponsorUrl: String = authDomain + "sponsor"
}
