/*
 * Derives which access marker a video item shows from the content's auth level and the user's
 * login state.
 */
package nl.garnolin.mcdpg.amalia.destination.video.data.model

import nl.garnolin.mcdpg.amalia.model.AuthLevel

enum class AmaliaVideoAuthType {
    None, Authenticated, Subscribed;

    companion object {
        /**
         * Auth content loses its marker once the user is logged in, but Subscribed content keeps
         * its marker either way.
         */
        fun from(contentAuthLevel: AuthLevel, isUserLoggedIn: Boolean) = when (contentAuthLevel) {
            is AuthLevel.Free -> None
            is AuthLevel.Subscribed -> Subscribed
            is AuthLevel.Auth -> if (isUserLoggedIn) None else Authenticated
        }
    }
}
