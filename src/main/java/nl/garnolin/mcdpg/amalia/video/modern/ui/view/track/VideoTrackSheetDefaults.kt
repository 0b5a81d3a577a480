/*
 * Gathers the track sheet's default colors in one place.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.view.track

import androidx.compose.ui.graphics.Color
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors

internal object VideoTrackSheetDefaults {
    /**
     * Gives black content on a white container, unless the caller passes either color.
     */
    fun colors(
        contentColor: Color = AmaliaColors.black,
        containerColor: Color = AmaliaColors.white,
    ): VideoTracksheetColors =
        VideoTracksheetColors(
            contentColor = contentColor,
            containerColor = containerColor,
        )
}
