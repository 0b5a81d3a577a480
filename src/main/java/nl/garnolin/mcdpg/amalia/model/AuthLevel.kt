/*
 * Ranks authentication levels through a private level number (Free 0, Auth 1, Subscribed 2) and
 * builds the matching Parcelable subclass from a name.
 */
package nl.garnolin.mcdpg.amalia.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * AuthLevel.kt
 *
 * Bean class for the user authentication level
 */
@Serializable
sealed class AuthLevel private constructor(
    private val level: Int,
    val name: String,
) : Parcelable {
    companion object {
        const val FREE: String = "free"
        const val AUTH: String = "authenticated"
        const val SUBSCRIBED: String = "subscribed"

        /**
         * Null or any unrecognised name falls back to Free; for example, "authenticated" gives
         * Auth.
         */
        fun fromName(name: String?): AuthLevel = when (name) {
            AUTH -> Auth()
            SUBSCRIBED -> Subscribed()
            else -> Free()
        }
    }

    /**
     * Compares levels only, so Free against Subscribed is 0.compareTo(2), which is -1.
     */
    fun compareTo(other: AuthLevel): Int = level.compareTo(other.level)

    @Parcelize
    class Free : AuthLevel(0, FREE)

    @Parcelize
    class Auth : AuthLevel(1, AUTH)

    @Parcelize
    class Subscribed : AuthLevel(2, SUBSCRIBED)
}
