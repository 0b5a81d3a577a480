/*
 * Creates one SimpleExoPlayer for each wrapper, using adaptive track selection, default renderers
 * and load control built from LoadControlManager's config. It exposes read-only views of the
 * engine's position, duration and buffer level.
 */
package nl.garnolin.mcdpg.amalia.core.player.exo

import android.content.Context
import android.graphics.Point

import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

import nl.garnolin.mcdpg.amalia.player.exo.LoadControlManager

open class BaseExoPlayerWrapper(val context: Context) {

    private val trackSelector: DefaultTrackSelector = DefaultTrackSelector(AdaptiveTrackSelection.Factory())

    private val renderersFactory = DefaultRenderersFactory(context)

    val exoPlayerEngine: SimpleExoPlayer = SimpleExoPlayer.Builder(context, renderersFactory).setTrackSelector(trackSelector).setLoadControl(LoadControlManager.createLoadControlFromConfig()).build()

    /**
     * Scales the engine's 0 to 100 percentage to a 0 to 1 fraction, so 45 becomes 0.45.
     */
    val bufferedProgress: Float get() = exoPlayerEngine.bufferedPercentage / 100f

    val position: Long get() = exoPlayerEngine.currentPosition

    /**
     * ExoPlayer returns C.TIME_UNSET while the duration is unknown.
     */
    val length: Long get() = exoPlayerEngine.duration

    /**
     * Gives 0 by 0 when there is no video format.
     */
    private var videoFormat: () -> Point = {
        val format = exoPlayerEngine.videoFormat
        Point(format?.width ?: 0, format?.height ?: 0)
    }
}
