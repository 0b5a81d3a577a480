/*
 * Tracks whichever audio player the provider reports as current and republishes its playable and
 * playback state as one nullable StateFlow. From construction onward, the provider's player flow
 * is collected on a scope using the given dispatcher. Each emission disposes the previous player
 * and its observer before observing the new one, and a null emission clears the published state.
 * stop and togglePlayPause act on whichever player is held when they are called.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.repository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import nl.garnolin.mcdpg.amalia.miniplayer.ui.model.ActivePlayableState
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.AmaliaAudioPlayer
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.currentowner.AmaliaCurrentAudioPlayerProvider
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerPlaybackState

class MiniplayerStateRepository(
    private val currentAudioPlayerHolder: AmaliaCurrentAudioPlayerProvider,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Replaced on every emission of the provider flow; while null, stop and togglePlayPause do
     * nothing.
     */
    private var activePlayer: AmaliaAudioPlayer? = null
    private var observePlayerStateJob: Job? = null
    /**
     * Null means no active player; otherwise each value pairs the player's playable with its
     * latest emitted state.
     */
    private val activePlayableStateFlowMutable: MutableStateFlow<ActivePlayableState?> = MutableStateFlow(null)
    val activePlayableStateFlow: StateFlow<ActivePlayableState?> = activePlayableStateFlowMutable.asStateFlow()

    private val coroutineScope = CoroutineScope(ioDispatcher)

    init {
        val currentAudioPlayerFlow = currentAudioPlayerHolder.createCurrentPlayerFlow(coroutineScope)
        coroutineScope.launch {
            currentAudioPlayerFlow.collect { newPlayer ->
                disposeActivePlayer()
                activePlayer = newPlayer

                if (newPlayer == null) {
                    activePlayableStateFlowMutable.value = null
                } else {
                    observePlayerState(newPlayer)
                }
            }
        }
    }

    private fun disposeActivePlayer() {
        observePlayerStateJob?.cancel("Player disposed")
        observePlayerStateJob = null
        activePlayer?.dispose()
        activePlayer = null
    }

    private fun observePlayerState(player: AmaliaAudioPlayer) {
        // Keeps a single collector writing the flow; after disposeActivePlayer this job is already
        // null.
        observePlayerStateJob?.cancel("observePlayerState invoked")
        observePlayerStateJob = coroutineScope.launch {
            player.stateFlow.collect { playerState ->
                ActivePlayableState(player.playable, playerState).also {
                    activePlayableStateFlowMutable.value = it
                }
            }
        }
    }

    fun stop() {
        activePlayer?.stop()
    }

    fun togglePlayPause() {
        val player = activePlayer ?: return
        // Decides from the current state snapshot: Completed and Paused resume, Playing pauses,
        // and Seeking, Buffering, Error and Inactive ignore the tap.
        when (player.state.playbackState) {
            is AmaliaAudioPlayerPlaybackState.Content.Completed,
            is AmaliaAudioPlayerPlaybackState.Content.Paused,
            -> {
                player.play()
            }

            is AmaliaAudioPlayerPlaybackState.Content.Playing -> {
                player.pause()
            }

            is AmaliaAudioPlayerPlaybackState.Content.Seeking,
            is AmaliaAudioPlayerPlaybackState.Content.Buffering,
            is AmaliaAudioPlayerPlaybackState.Content.Error,
            is AmaliaAudioPlayerPlaybackState.Inactive,
            -> Unit
        }
    }
}
