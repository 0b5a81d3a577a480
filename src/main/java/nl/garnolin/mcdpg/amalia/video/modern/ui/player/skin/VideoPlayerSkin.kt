package nl.garnolin.mcdpg.amalia.video.modern.ui.player.skin

import androidx.compose.ui.graphics.Color
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors

/**
 * All available skins for the video player.
 * A skin is a set of colors that can be applied to the video player to make it look different.
 */
sealed class VideoPlayerSkin(
    val playButtonColor: Color,
    val playButtonIconColor: Color,
    val seekBarBufferColor: Color,
    val seekBarProgressColor: Color,
    val seekBarThumbColor: Color,
    val seekBarTrackColor: Color
) {

    /**
     * Play button, progress and thumb follow primaryColor; buffer (50% alpha) and track (30%
     * alpha) stay translucent white whatever the brand.
     */
    data class BrandSkin(
        val primaryColor: Color,
        val onPrimaryColor: Color
    ) : VideoPlayerSkin(
        playButtonColor = primaryColor,
        playButtonIconColor = onPrimaryColor,
        seekBarBufferColor = AmaliaColors.white.copy(alpha = 0.5f),
        seekBarProgressColor = primaryColor,
        seekBarThumbColor = primaryColor,
        seekBarTrackColor = AmaliaColors.white.copy(alpha = 0.3f),
    )

    /**
     * Fixed palette: half-transparent black play button with orange icon, independent of the
     * theme.
     */
    data object ZiggoSkin : VideoPlayerSkin(
        playButtonColor = AmaliaColors.black.copy(alpha = 0.5f),
        playButtonIconColor = AmaliaColors.ziggoOrange,
        seekBarBufferColor = AmaliaColors.white,
        seekBarProgressColor = AmaliaColors.ziggoOrange,
        seekBarThumbColor = AmaliaColors.ziggoOrange,
        seekBarTrackColor = AmaliaColors.white.copy(alpha = 0.8f),
    )
}
