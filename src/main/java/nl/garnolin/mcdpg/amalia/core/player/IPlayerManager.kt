package nl.garnolin.mcdpg.amalia.core.player

import android.view.TextureView
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource
import nl.garnolin.mcdpg.amalia.core.player.exo.AmaliaPlayer
import nl.garnolin.mcdpg.amalia.core.player.state.AdState
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.core.player.state.StateMachine
import nl.garnolin.mcdpg.amalia.core.player.state.UIState

/**
 * Positions, lengths and buffered positions are in milliseconds, since PlayerManagerLegacy adds a
 * millisecond step to position when seeking forward.
 */
interface IPlayerManager {
    var player: AmaliaPlayer?
    val key: String

    fun addStateListener(listener: StateMachine.StateListener)
    fun removeStateListener(listener: StateMachine.StateListener)
    fun release()

    fun play()
    fun pause()
    fun toggle()

    fun stop()
    fun setSource(source: AmaliaMediaSource, replace: Boolean = false)
    fun setTextureView(view: TextureView?)
    /**
     * In PlayerManagerLegacy, only a persisted volume is reused when a new player is built.
     */
    fun setVolume(volume: Float, persist: Boolean = true)

    fun seek(position: Long)
    fun setMinified(minified: Boolean)
    fun setMuted(muted: Boolean)

    fun setFullscreen(fullscreen: Boolean)
    fun setPip(pip: Boolean)

    val contentState: ContentState
    val previousState: ContentState
    val uiState: UIState
    val adState: AdState

    val length: Long
    val position: Long
    val bufferedPosition: Long
    /**
     * Fraction of length; bufferedPosition is this times length.
     */
    val bufferedProgress: Float
    val volume: Float
}
