package nl.garnolin.mcdpg.amalia.video.overlay.ui.view.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The text styles of the video overlay: titles in the brand's font, the rest in the packaged one.
 */
public data class VideoOverlayTypography(
    val recommendationTitle: TextStyle,
    val recommendationDuration: TextStyle,
) {
    public companion object {
        public fun create(titleFontFamily: FontFamily, fontFamily: FontFamily): VideoOverlayTypography =
            VideoOverlayTypography(
                recommendationTitle = TextStyle(fontFamily = titleFontFamily, fontWeight = FontWeight.Bold, fontSize = 14.sp),
                recommendationDuration = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Medium, fontSize = 12.sp),
            )
    }
}
