/*
 * Watches whichever audio player is current and, when its content finishes, hands control to the
 * queue player to start the next item. start collects the provider's current-player flow. Each
 * emitted player replaces the stored one and gets its own child job that feeds its states to
 * onNewPlayerState. Only the Completed state acts on a player: the active player is disposed and
 * playNextItem is called with AutoPlayNext.
 */
package nl.garnolin.mcdpg.amalia.audio.queue.autoplay

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.audio.queue.player.AmaliaAudioQueuePlayer
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioTrackingParameters
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.AmaliaAudioPlayer
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.currentowner.AmaliaCurrentAudioPlayerProvider
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerState

/**
 * Class working with
 * [AmaliaCurrentAudioPlayerProvider.createCurrentPlayerFlow] to keep track of any changes on the current audio player,
 * any player state changes. If the current audio player is complete it will autoplay the next item in the queue.
 */
public class AutoPlayTriggerObserver(
    private val currentAudioPlayerProvider: AmaliaCurrentAudioPlayerProvider,
    private val queuePlayer: AmaliaAudioQueuePlayer,
    private val mainDispatcher: CoroutineDispatcher,
) {
    /**
     * Both the player-flow collector and each per-player state job run in this scope on the given
     * main dispatcher.
     */
    private val coroutineScope = CoroutineScope(mainDispatcher)
    /**
     * Player currently observed and the job collecting its states. Both stay null until the first
     * emission, and again after a Completed state until the provider emits another player.
     */
    private var activePlayer: AmaliaAudioPlayer? = null
    private var observePlayerStateJob: Job? = null

    /**
     * The job is cancelled before the player is disposed, so the old player's states stop reaching
     * onNewPlayerState. Nothing happens when both fields are already null.
     */
    private fun disposeActivePlayer() {
        observePlayerStateJob?.cancel("Player disposed")
        observePlayerStateJob = null
        activePlayer?.dispose()
        activePlayer = null
    }

    /**
     * Only Completed triggers autoplay. Every other state, including Error and Inactive, is
     * deliberately ignored.
     */
    private fun onNewPlayerState(state: AmaliaAudioPlayerState) {
        when (val playbackState = state.playbackState) {
            is AmaliaAudioPlayerPlaybackState.Content.Completed -> autoPlayNext()
            is AmaliaAudioPlayerPlaybackState.Content.Paused -> Unit // Nothing
            is AmaliaAudioPlayerPlaybackState.Content.Playing -> Unit // Nothing
            is AmaliaAudioPlayerPlaybackState.Content.Seeking -> Unit // Nothing
            is AmaliaAudioPlayerPlaybackState.Content.Error -> Unit // Nothing
            is AmaliaAudioPlayerPlaybackState.Content.Buffering -> Unit // Nothing
            is AmaliaAudioPlayerPlaybackState.Inactive -> Unit // Nothing
        }
    }

    /**
     * This runs inside the very state job it cancels. Cancellation only takes effect at the next
     * suspension point, so the synchronous playNextItem call below still runs.
     */
    private fun autoPlayNext() {
        disposeActivePlayer()
        queuePlayer.playNextItem(AmaliaAudioTrackingParameters.StartingMethod.AutoPlayNext)
    }

    /**
     * Every emission from the provider flow, including null, first tears down the previously
     * observed player.
     */
    public fun start() {
        coroutineScope.launch {
            currentAudioPlayerProvider.createCurrentPlayerFlow(coroutineScope).collect { currentPlayer ->
                disposeActivePlayer()
                activePlayer = currentPlayer
                // Launched as a child of the outer collector coroutine. For a null player the
                // optional chain collects nothing, so the job ends at once and no state is
                // observed.
                observePlayerStateJob =
                    launch {
                        currentPlayer
                            ?.stateFlow
                            ?.collect { playerState ->
                                onNewPlayerState(playerState)
                            }
                    }
            }
        }
    }
}
