/*
 * Turns the repository's stream of active-playable states into one Compose-observable miniplayer
 * view state, and forwards miniplayer clicks to the repository and trackers. A collector started
 * in init runs each emission through getViewState(ActivePlayableState?) and stores the result. It
 * also remembers the current playable, which onPlayPauseClicked passes to control tracking.
 * Play/pause tracking reads the last published view state, so it reports the control implied by
 * that state before the toggle is requested.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.viewmodel

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.miniplayer.ui.model.ActivePlayableState
import nl.garnolin.mcdpg.amalia.miniplayer.ui.model.MiniplayerProgress
import nl.garnolin.mcdpg.amalia.miniplayer.ui.repository.MiniplayerStateRepository
import nl.garnolin.mcdpg.amalia.miniplayer.ui.tracking.PodcastMiniplayerInteractionTracker
import nl.garnolin.mcdpg.amalia.model.Control
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.modern.audio.tracking.control.AmaliaAudioPlayerModernControlTracking
import nl.garnolin.mcdpg.amalia.player.modern.model.ext.fraction
import nl.garnolin.mcdpg.amalia.player.modern.model.ext.progressOrUnknown

internal class MiniplayerViewModel(
    private val repository: MiniplayerStateRepository,
    private val interactionTracker: PodcastMiniplayerInteractionTracker,
    private val controlTracking: AmaliaAudioPlayerModernControlTracking,
    private val mainDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Compose state, so readers of getViewState() observe changes; it is null until the first
     * emission and whenever the repository emits null.
     */
    private val viewStateHolder = mutableStateOf<MiniplayerViewState?>(null)

    /**
     * Used only for tracking calls; it is assigned right after the view state, so both come from
     * the same emission.
     */
    private var activePlayable: AmaliaAudioPlayable? = null

    init {
        // The collection lasts as long as the ViewModel and is cancelled with viewModelScope.
        viewModelScope.launch(mainDispatcher) {
            repository.activePlayableStateFlow.collect {
                setViewState(getViewState(it))
                activePlayable = it?.playable
            }
        }
    }

    /**
     * This when has no else, so adding a playback state subtype forces this mapping to be
     * revisited; only Buffering and Seeking count as loading.
     */
    private fun isLoading(playbackState: AmaliaAudioPlayerPlaybackState): Boolean {
        return when (playbackState) {
            is AmaliaAudioPlayerPlaybackState.Content.Buffering -> true
            is AmaliaAudioPlayerPlaybackState.Content.Seeking -> true

            is AmaliaAudioPlayerPlaybackState.Content.Playing -> false
            is AmaliaAudioPlayerPlaybackState.Content.Paused -> false
            is AmaliaAudioPlayerPlaybackState.Content.Completed -> false
            is AmaliaAudioPlayerPlaybackState.Inactive -> false
            is AmaliaAudioPlayerPlaybackState.Content.Error -> false
        }
    }

    /**
     * Only Content.Playing counts as playing, so a click while buffering or seeking is tracked as
     * Play.
     */
    private fun isPlaying(playbackState: AmaliaAudioPlayerPlaybackState): Boolean {
        return when (playbackState) {
            is AmaliaAudioPlayerPlaybackState.Inactive -> false

            is AmaliaAudioPlayerPlaybackState.Content.Playing -> true
            is AmaliaAudioPlayerPlaybackState.Content.Paused -> false
            is AmaliaAudioPlayerPlaybackState.Content.Completed -> false
            is AmaliaAudioPlayerPlaybackState.Content.Buffering -> false
            is AmaliaAudioPlayerPlaybackState.Content.Seeking -> false
            is AmaliaAudioPlayerPlaybackState.Content.Error -> false
        }
    }

    fun getViewState(): MiniplayerViewState? {
        return viewStateHolder.value
    }

    fun onCloseClicked() {
        repository.stop()

        interactionTracker.onCloseClicked()
    }

    fun onContainerClicked() {
        interactionTracker.onOpenFullscreenPlayer()
    }

    /**
     * Tracking uses the current view state: isPlaying true reports Pause, otherwise Play. With no
     * view state nothing is tracked, but the toggle is still requested.
     */
    fun onPlayPauseClicked() {
        val viewState = getViewState()

        if (viewState != null) {
            if (viewState.isPlaying) {
                controlTracking.notifyControlClicked(
                    playable = activePlayable,
                    control = Control.Pause
                )
            } else {
                controlTracking.notifyControlClicked(
                    playable = activePlayable,
                    control = Control.Play
                )
            }
        }
        repository.togglePlayPause()
    }

    fun setViewState(viewState: MiniplayerViewState?) {
        viewStateHolder.value = viewState
    }

    /**
     * A pure mapping used by the collector. For example, a non-live playable in Content.Playing
     * with a null title yields Finite(its progress fraction), isPlaying true, isLoading false and
     * an empty title. Live playables always get Infinite progress, whatever their position.
     */
    @VisibleForTesting
    internal fun getViewState(activePlayable: ActivePlayableState?): MiniplayerViewState? {
        if (activePlayable == null) return null

        val playable = activePlayable.playable
        val playbackState = activePlayable.state.playbackState

        val progress = if (playable.isLive) {
            MiniplayerProgress.Infinite
        } else {
            val progress = playbackState.progressOrUnknown
            val progressFraction = progress.fraction
            MiniplayerProgress.Finite(progressFraction)
        }

        val isPlaying = isPlaying(playbackState)
        val isLoading = isLoading(playbackState)

        // Missing metadata becomes empty strings, so the view state's text fields are never null.
        val title = playable.title ?: ""
        val subtitle = playable.subtitle ?: ""
        val imageUrl = playable.imageUrl ?: ""

        return MiniplayerViewState(
            imageUrl = imageUrl,
            title = title,
            subtitle = subtitle,
            progress = progress,
            isPlaying = isPlaying,
            isLoading = isLoading,
        )
    }
}
