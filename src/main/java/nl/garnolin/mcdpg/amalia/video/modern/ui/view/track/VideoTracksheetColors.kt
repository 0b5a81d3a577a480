/*
 * Pairs the foreground and background colors used to draw the track sheet.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.view.track

import androidx.compose.ui.graphics.Color

data class VideoTracksheetColors(
    val contentColor: Color,
    val containerColor: Color,
)
