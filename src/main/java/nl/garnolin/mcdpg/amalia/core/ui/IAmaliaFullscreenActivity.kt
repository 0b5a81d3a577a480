/*
 * Holds shared constants for a fullscreen player screen: a hide delay, a play/pause scale,
 * argument keys and the startup mode values.
 */
package nl.garnolin.mcdpg.amalia.core.ui

interface IAmaliaFullscreenActivity {
    companion object {
        const val DEFAULT_HIDE_DELAY = 3000L

        const val EMBED_SKIN_PLAY_PAUSE_SCALE = 1.56f

        const val NONE = "none"

        const val ARG_PLAYER_KEY = "ARG_PLAYER_KEY"
        const val ARG_STARTUP_MODE = "ARG_STARTUP_MODE"
        const val ARG_MEDIASOURCE = "ARG_MEDIASOURCE"

        const val STARTUP_MODE_FROM_PIP = "STARTUP_MODE_FROM_PIP"
        /**
         * Its value reads FROM_CONTROLS, not FROM_INLINE, so compare against this constant rather
         * than a string built from its name.
         */
        const val STARTUP_MODE_FROM_INLINE = "STARTUP_MODE_FROM_CONTROLS"
        const val STARTUP_MODE_FROM_PLAYLIST_EMBED = "STARTUP_MODE_FROM_PLAYLIST_EMBED"
    }
}
