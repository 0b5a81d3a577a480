package nl.garnolin.mcdpg.amalia.video.overlay.ui.view.theme

import androidx.compose.ui.graphics.Color

/**
 * The colours of the video overlay: [background] and [accent] from the host's theme, [text] on
 * the background.
 */
public data class VideoOverlayColors(
    val background: Color,
    val accent: Color,
    val text: Color,
)
