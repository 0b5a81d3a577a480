package nl.garnolin.mcdpg.amalia.video.modern.ui.theme

import androidx.compose.ui.graphics.Color
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors

/**
 * The colour set used by the video UI.
 *
 * - [primary] / [onPrimary] come from the configured theme.
 * - All other slots are filled by [create] with fixed values.
 */
public data class VideoColors(
    // Colours taken from the configured theme.
    val primary: Color,
    val onPrimary: Color,

    // Fixed overlay slots.
    val background: Color,
    val container: Color,
    val content: Color,
    val overlay: Color,
    val liveIndicator: Color,
) {
    /**
     * Use copy() on the result to override any fixed slot.
     */
    public companion object {
        /**
         * Builds the video colour set from the two theme colours.
         * All other slots come from fixed [AmaliaColors] values.
         */
        public fun create(
            primary: Color,
            onPrimary: Color,
        ): VideoColors {
            // Background is opaque black, while container and overlay are both black at 0.6 alpha.
            // That is 60% opacity, about 153 of 255.
            return VideoColors(
                primary = primary,
                onPrimary = onPrimary,
                background = AmaliaColors.black,
                container = AmaliaColors.black.copy(alpha = 0.6f),
                content = AmaliaColors.white,
                overlay = AmaliaColors.black.copy(alpha = 0.6f),
                liveIndicator = AmaliaColors.red,
            )
        }
    }
}
