/*
 * Wraps one playable's connected player as an AmaliaAudioPlayer. Each control call is forwarded
 * unchanged to connectedAudioPlayer. Every state that player reports, through the listener
 * registered at construction, replaces the value of stateFlow, and state reads from that flow.
 * Disposing first disposes the connected player and then hands this instance to onRelease, so the
 * callback always receives a player that is already disposed.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio

import kotlinx.coroutines.flow.MutableStateFlow
import nl.garnolin.mcdpg.amalia.player.common.playbackspeed.AmaliaPlayerSpeed
import nl.garnolin.mcdpg.amalia.player.common.volume.AmaliaPlayerVolume
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayerStartPosition
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.AmaliaAudioPlayer
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.AmaliaAudioPlayerStateListener
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerState

/**
 * An audio player of one playable on the shared player; its state flow mirrors the playable's
 * state machine until it is disposed. [onRelease] runs once it is disposed.
 */
internal class AudioPlayerImpl(
    override val playable: AmaliaAudioPlayable,
    private val connectedAudioPlayer: ConnectedAudioPlayer,
    private val onRelease: (AmaliaAudioPlayer) -> Unit = {},
) : AmaliaAudioPlayer {

    // Holds a state built from the playable alone, so collectors have a value before the connected
    // player reports anything.
    override val stateFlow = MutableStateFlow(AmaliaAudioPlayerState(playable))

    override val state: AmaliaAudioPlayerState
        get() = stateFlow.value

    override val playableId: String
        get() = playable.playableId

    init {
        // This runs after stateFlow is initialised, because Kotlin runs initialisers in
        // declaration order; moving the init block above the field would let a listener call write
        // to a flow that does not exist yet.
        connectedAudioPlayer.addStateListener(AmaliaAudioPlayerStateListener { newState -> stateFlow.value = newState })
    }

    override fun play(startPosition: AmaliaAudioPlayerStartPosition) = connectedAudioPlayer.play(startPosition)

    override fun pause() = connectedAudioPlayer.pause()

    override fun stop() = connectedAudioPlayer.stop()

    override fun seek(positionMillis: Long) = connectedAudioPlayer.seek(positionMillis)

    override fun setPlaybackSpeed(speed: AmaliaPlayerSpeed) = connectedAudioPlayer.setPlaybackSpeed(speed)

    override fun setVolume(volume: AmaliaPlayerVolume) = connectedAudioPlayer.setVolume(volume)

    override fun dispose() {
        connectedAudioPlayer.dispose()
        // This is called after dispose, so onRelease cannot reach a still-live connected player
        // through this instance.
        onRelease(this)
    }
}
