/*
 * Holds mutable global hex colour strings as primary and icon pairs for the default, auth and
 * subscribed variants.
 */
package nl.garnolin.mcdpg.amalia.core.core

object MCDPGTheme {
    var primaryColor: String = "#15242C"
    var iconColor: String = "#FFFFFF"
    var authPrimaryColor: String = "#FED80A"
    var authIconColor: String = "#000000"
    var subscribedPrimaryColor: String = "#ff00ff"
    var subscribedIconColor: String = "#000000"
}
