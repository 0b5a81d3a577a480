/*
 * Models three access tiers, each pairing a rank from 0 to 2 with its string name, and maps a name
 * back to a tier.
 */
package nl.garnolin.mcdpg.amalia.core.core.model

sealed class AuthLevel(var level: Int, var name: String) {
    companion object {
        const val FREE = "free"
        const val AUTH = "authenticated"
        const val SUBSCRIBED = "subscribed"

        /**
         * Matching is exact and case-sensitive; unknown names fall back to Free, and each call
         * builds a new instance.
         */
        fun fromName(name: String): AuthLevel {
            return when (name) {
                AUTH -> Auth()
                SUBSCRIBED -> Subscribed()
                else -> Free()
            }
        }
    }

    class Free : AuthLevel(0, FREE)
    class Auth : AuthLevel(1, AUTH)
    class Subscribed : AuthLevel(2, SUBSCRIBED)
}
