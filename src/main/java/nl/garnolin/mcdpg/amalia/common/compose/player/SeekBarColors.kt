/*
 * Bundles the four colours used for the seek bar's thumb and tracks.
 */
package nl.garnolin.mcdpg.amalia.common.compose.player

import androidx.compose.ui.graphics.Color

data class SeekBarColors(
    val thumbColor: Color,
    val bufferTrackColor: Color,
    val progressTrackColor: Color,
    val trackBackgroundColor: Color,
)
