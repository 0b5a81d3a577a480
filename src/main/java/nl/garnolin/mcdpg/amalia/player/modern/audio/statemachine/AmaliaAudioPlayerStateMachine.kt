/*
 * Reduces actions into an immutable AmaliaAudioPlayerState and notifies listeners of the result.
 * onAction passes the current state and the action to reduce, which edits the config part for
 * speed and volume and hands every other action to reducePlayback. Only a state that differs from
 * the previous one is stored and sent out. A listener hears the current state as soon as it is
 * added. Player errors become AmaliaException values through toAmaliaException.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import java.util.concurrent.CopyOnWriteArrayList
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaAudioNetworkException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.player.common.exception.AmaliaNetworkExceptionMapper
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayerStartPosition
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerPlaybackState.Content
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerPlaybackState.Inactive
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerState
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerStateAction
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgress

/**
 * Holds one audio playable's state: each action works out the next state, and every listener hears
 * each state that differs from the one before. [startPosition] is where the next play starts.
 */
public class AmaliaAudioPlayerStateMachine(
    playable: AmaliaAudioPlayable,
    private val exceptionMapper: AmaliaNetworkExceptionMapper,
) {
    /**
     * Copy-on-write, so a listener may add or remove listeners inside onStateChange without
     * breaking the dispatch loop.
     */
    private val listeners = CopyOnWriteArrayList<AmaliaAudioPlayerStateListener>()

    /**
     * Defaults to LastKnown. The reducer never reads or changes it.
     */
    public var startPosition: AmaliaAudioPlayerStartPosition = AmaliaAudioPlayerStartPosition.LastKnown

    /**
     * Starts as Inactive.Unstarted with the default speed and volume, taken from the
     * AmaliaAudioPlayerState defaults.
     */
    public var state: AmaliaAudioPlayerState = AmaliaAudioPlayerState(playable)
        private set

    public fun addStateListener(listener: AmaliaAudioPlayerStateListener) {
        listeners += listener
        // Only the new listener is called here, and it gets the current state even if nothing has
        // changed.
        listener.onStateChange(state)
    }

    public fun removeStateListener(listener: AmaliaAudioPlayerStateListener) {
        listeners -= listener
    }

    public fun onAction(action: AmaliaAudioPlayerStateAction) {
        val newState = reduce(state, action)
        // Uses data-class equality. For example, a Pause while already Paused reduces to an equal
        // state, so no listener is called.
        if (newState != state) {
            // The state is stored before listeners run, so a listener that reads state sees the
            // new value.
            state = newState
            listeners.forEach { listener -> listener.onStateChange(newState) }
        }
    }

    /**
     * Speed and volume change only playerConfigState. Every other action changes only
     * playbackState.
     */
    private fun reduce(state: AmaliaAudioPlayerState, action: AmaliaAudioPlayerStateAction): AmaliaAudioPlayerState =
        when (action) {
            is AmaliaAudioPlayerStateAction.SetPlaybackSpeed ->
                state.copy(playerConfigState = state.playerConfigState.copy(speed = action.speed))
            is AmaliaAudioPlayerStateAction.SetVolume ->
                state.copy(playerConfigState = state.playerConfigState.copy(volume = action.volume))
            else -> state.copy(playbackState = reducePlayback(state.playbackState, action))
        }

    private fun reducePlayback(
        state: AmaliaAudioPlayerPlaybackState,
        action: AmaliaAudioPlayerStateAction,
    ): AmaliaAudioPlayerPlaybackState {
        // Unstarted, Stopped and Released carry no progress, so they fall back to Unknown. For
        // example, a buffering event right after Stop yields Buffering(Unknown).
        val progress = (state as? Content)?.progress ?: AmaliaProgress.Unknown
        return when (action) {
            // Stop applies from any state, including Error and Completed.
            AmaliaAudioPlayerStateAction.Stop -> Inactive.Stopped
            // A Pause from Completed, Paused, Error or any Inactive state leaves that state
            // unchanged.
            AmaliaAudioPlayerStateAction.Pause -> when (state) {
                is Content.Playing, is Content.Buffering, is Content.Seeking -> Content.Paused(progress)
                else -> state
            }
            is AmaliaAudioPlayerStateAction.Seek -> when (state) {
                is Content.Error, is Inactive -> state
                is Content -> Content.Seeking(progress.withPosition(action.positionMillis))
            }
            is AmaliaAudioPlayerStateAction.Progress -> {
                // A live tick replaces the progress with Infinite, dropping any position and
                // duration.
                val newProgress = if (action.live) {
                    AmaliaProgress.Infinite
                } else {
                    // For example, Progress(30000, 120000, 0.5F, false) gives a Finite progress
                    // with position 30000 and duration 120000.
                    AmaliaProgress.Finite(action.position, action.duration, action.bufferedFraction)
                }
                // Only Playing, Paused, Buffering and Seeking take ticks. In Completed, Error or
                // Inactive a tick is ignored, so a late tick cannot bring back a finished or
                // stopped player.
                when (state) {
                    is Content.Playing -> state.copy(progress = newProgress)
                    is Content.Paused -> state.copy(progress = newProgress)
                    is Content.Buffering -> state.copy(progress = newProgress)
                    is Content.Seeking -> state.copy(progress = newProgress)
                    else -> state
                }
            }
            is AmaliaAudioPlayerStateAction.PlayerStateChange -> when (action.playbackState) {
                // Media3 state events carry the current progress into the new Content state.
                // STATE_IDLE and any other value reach else and keep the state.
                Player.STATE_BUFFERING -> Content.Buffering(progress)
                // READY splits on isPlaying: READY with isPlaying false gives Paused.
                Player.STATE_READY -> if (action.isPlaying) Content.Playing(progress) else Content.Paused(progress)
                // ENDED gives Completed even from an Inactive state, in which case its progress is
                // Unknown.
                Player.STATE_ENDED -> Content.Completed(progress)
                else -> state
            }
            is AmaliaAudioPlayerStateAction.PlayerError -> Content.Error(progress, toAmaliaException(action.error))
            is AmaliaAudioPlayerStateAction.SetPlaybackSpeed, is AmaliaAudioPlayerStateAction.SetVolume -> state
        }
    }

    /**
     * Only a Finite progress takes the new position. Infinite and Unknown stay as they are, so
     * seeking on a live stream leaves the progress unchanged.
     */
    private fun AmaliaProgress.withPosition(positionMillis: Long): AmaliaProgress = when (this) {
        is AmaliaProgress.Finite -> copy(position = positionMillis)
        else -> this
    }

    /**
     * A connection that failed or timed out is a network fault; anything else the mapper names.
     */
    private fun toAmaliaException(error: PlaybackException): AmaliaException = when (error.errorCode) {
        // For all other codes, the mapper gets the error's cause, or the PlaybackException itself
        // when there is no cause.
        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT,
        -> AmaliaAudioNetworkException()
        else -> exceptionMapper.toAmaliaException(error.cause ?: error, AmaliaNetworkExceptionMapper.Type.Audio)
    }
}
