/*
 * Default colors, icon drawables, corner radii and sizes for the play button. Each builder has one
 * optional parameter per value and passes them in order to a holder class, so a caller overrides
 * only what it needs. The sizes are private constants exposed through read-only getters.
 */
package nl.garnolin.mcdpg.amalia.common.compose.player

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.graphics.Color
import nl.garnolin.mcdpg.amalia.common.compose.R
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

public object AmaliaPlayButtonDefaults {

	private val Elevation = 0.dp
	private val IconSize = 20.dp
	private val MinSize = 48.dp
	private val LoaderStrokeWidth = 2.dp

	/**
	 * Defaults to a white container with black content.
	 */
	public fun colors(
		containerColor: Color = Color.White,
		contentColor: Color = Color.Black,
	): AmaliaPlayButtonColors = AmaliaPlayButtonColors(containerColor, contentColor)

	public fun icons(
		replay: Int = R.drawable.mcdpg_ic_replay,
		pause: Int = R.drawable.mcdpg_ic_pause,
		play: Int = R.drawable.mcdpg_ic_play,
		stop: Int = R.drawable.mcdpg_ic_stop
	): AmaliaPlayButtonIcons = AmaliaPlayButtonIcons(replay, pause, play, stop)

	/**
	 * Each integer is a percentage of the shape's size. The arguments go positionally into
	 * AmaliaPlayButtonRadii, so their order must match its constructor. The playing state defaults
	 * to 25, which is less rounded than the 100 used for the others.
	 */
	public fun radii(
		idleState: CornerSize = CornerSize(100),
		errorState: CornerSize = CornerSize(100),
		loadingState: CornerSize = CornerSize(100),
		playingState: CornerSize = CornerSize(25),
	): AmaliaPlayButtonRadii = AmaliaPlayButtonRadii(idleState, errorState, loadingState, playingState)

	public val elevation: Dp
		get() = Elevation

	public val minSize: Dp
		get() = MinSize

	public val iconSize: Dp
		get() = IconSize

	public val loaderStrokeWidth: Dp
		get() = LoaderStrokeWidth
}
