/*
 * Holds the video UI's text styles. They all share one font family and differ only in weight and
 * size.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The text styles used by the video UI, all in the configured theme's font.
 */
public data class VideoTypography(
    val button: TextStyle,
    val duration: TextStyle,
    val liveIndicator: TextStyle,
    val recommendation: TextStyle,
    val errorMessage: TextStyle,
    val errorReference: TextStyle,
) {
    public companion object {
        /**
         * Builds every style from the given family. Buttons and recommendations are 14 sp
         * semibold. Duration (medium), live indicator (bold) and error reference (normal) are 12
         * sp. Error messages are 16 sp semibold, the largest style.
         */
        public fun create(fontFamily: FontFamily): VideoTypography = VideoTypography(
            button = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.SemiBold, fontSize = 14.sp),
            duration = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Medium, fontSize = 12.sp),
            liveIndicator = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Bold, fontSize = 12.sp),
            recommendation = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.SemiBold, fontSize = 14.sp),
            errorMessage = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.SemiBold, fontSize = 16.sp),
            errorReference = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Normal, fontSize = 12.sp),
        )
    }
}
