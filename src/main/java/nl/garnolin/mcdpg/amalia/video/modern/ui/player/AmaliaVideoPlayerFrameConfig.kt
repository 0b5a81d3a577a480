/*
 * Options for the player frame: rotate-to-fullscreen off, recommendations on by default.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.player

public data class AmaliaVideoPlayerFrameConfig(
    val rotateToFullscreen: Boolean = false,
    val recommendationsEnabled: Boolean = true
)
