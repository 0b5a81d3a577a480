package nl.garnolin.mcdpg.amalia.common.compose.player

import B0.Color
import q1.Dp
import q1.dp

public object AmaliaSeekBarDefaults {

	private val TrackHeight = 4.dp
	private val ThumbSize = 24.dp

	/**
	 * Arguments are passed by name, so this parameter order need not match SeekBarColors. The
	 * buffer and background tracks default to copies of the same base colour.
	 */
	public fun colors(
		thumbColor: Color = Color.Companion.j(),
		progressTrackColor: Color = Color.Companion.j(),
		bufferTrackColor: Color = Color.Companion.j().copy(0.5f),
		trackBackgroundColor: Color = Color.Companion.j().copy(alpha = 0.3f),
	): SeekBarColors = SeekBarColors(
		thumbColor = thumbColor,
		bufferTrackColor = bufferTrackColor,
		progressTrackColor = progressTrackColor,
		trackBackgroundColor = trackBackgroundColor,
	)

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
