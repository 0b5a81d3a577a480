/*
 * Default colors and track sizes for the seek bar. Both builders take optional overrides and pass
 * them by name into SeekBarColors or SeekBarStyle.
 */
package nl.garnolin.mcdpg.amalia.common.compose.player

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

public object AmaliaSeekBarDefaults {

	private val TrackHeight = 4.dp
	private val ThumbSize = 24.dp

	/**
	 * The tracks are shades of white. The buffer track is white at 0.5 alpha, since the first
	 * parameter of copy is alpha. The background is white at 0.3 alpha, and the progress track is
	 * fully opaque.
	 */
	public fun colors(
		thumbColor: Color = Color.White,
		progressTrackColor: Color = Color.White,
		bufferTrackColor: Color = Color.White.copy(0.5f),
		trackBackgroundColor: Color = Color.White.copy(alpha = 0.3f),
	): SeekBarColors = SeekBarColors(
		thumbColor = thumbColor,
		bufferTrackColor = bufferTrackColor,
		progressTrackColor = progressTrackColor,
		trackBackgroundColor = trackBackgroundColor,
	)

	/**
	 * By default the track is 4dp tall with a 24dp thumb and rounded set to true.
	 */
	public fun style(
		trackHeight: Dp = TrackHeight,
		thumbSize: Dp = ThumbSize,
		rounded: Boolean = true,
	): SeekBarStyle = SeekBarStyle(
		trackHeight = trackHeight,
		thumbSize = thumbSize,
		rounded = rounded,
	)
}
