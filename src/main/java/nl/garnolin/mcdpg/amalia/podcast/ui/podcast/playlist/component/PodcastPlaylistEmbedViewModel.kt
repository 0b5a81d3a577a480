/*
 * Drives a podcast playlist embed. It loads a playlist by show and playlist slug and publishes one
 * state flow that holds the title, subtitle, episode rows, play button and progress. It plays
 * episodes through a player that it gets from a coordinator. Loading starts in init. On success it
 * tries to adopt an already active player whose media id matches one of the episodes. Playing an
 * episode resolves an intent, swaps in a new player, starts it behind an auth gate and then
 * collects that player's state flow, which feeds back into the row play states and the progress.
 * currentEpisode, player and playerStateJob are shared mutable state, and clearPlayer runs before
 * any player replacement so only one collector stays live.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.math.roundToLong
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.audio.playback.auth.AmaliaAudioAuthGateStarter
import nl.garnolin.mcdpg.amalia.audio.playback.tracking.AmaliaAudioUiInteractionTracker
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProviderResponse
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButtonState
import nl.garnolin.mcdpg.amalia.model.Control
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioTrackingParameters
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.MCDPGAudioPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.AmaliaAudioPlayer
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.currentowner.AmaliaCurrentAudioPlayerProvider
import nl.garnolin.mcdpg.amalia.player.modern.audio.playercoordinator.AudioPlayerCoordinator
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerState
import nl.garnolin.mcdpg.amalia.player.modern.audio.tracking.control.AmaliaAudioPlayerModernControlTracking
import nl.garnolin.mcdpg.amalia.player.modern.model.ext.getProgressOrNull
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgress
import nl.garnolin.mcdpg.amalia.player.modern.tracking.session.AmaliaPlayerModernSessionIdProvider
import nl.garnolin.mcdpg.amalia.podcast.data.intent.AmaliaPodcastIntent
import nl.garnolin.mcdpg.amalia.podcast.data.intent.AmaliaPodcastIntentResolveResult
import nl.garnolin.mcdpg.amalia.podcast.data.intent.AmaliaPodcastIntentResolver
import nl.garnolin.mcdpg.amalia.podcast.data.model.domain.AmaliaPodcastPlaylist
import nl.garnolin.mcdpg.amalia.podcast.data.repository.AmaliaPodcastPlaylistRepository
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.model.PodcastPlaylistItemData
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.model.PodcastPlaylistItemMapper
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.tracking.PodcastPlaylistEmbedResolverTracking
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * Every public method is a UI callback. Each state change goes through mutableState.update, so
 * each edit is applied to the latest copy of the state rather than to a stale read.
 */
@Suppress("TooManyFunctions")
internal class PodcastPlaylistEmbedViewModel(
    private val slug: PodcastPlaylistSlug,
    private val audioAuthGateStarter: AmaliaAudioAuthGateStarter,
    private val audioInteractionTracker: AmaliaAudioUiInteractionTracker,
    private val audioUiInteractionTracker: AmaliaAudioUiInteractionTracker,
    private val currentAudioPlayerProvider: AmaliaCurrentAudioPlayerProvider,
    private val playerControlTracking: AmaliaAudioPlayerModernControlTracking,
    private val playerCoordinator: AudioPlayerCoordinator,
    private val playlistRepository: AmaliaPodcastPlaylistRepository,
    private val playlistItemMapper: PodcastPlaylistItemMapper,
    private val podcastIntentResolver: AmaliaPodcastIntentResolver,
    private val resolverTrackingFactory: PodcastPlaylistEmbedResolverTracking.Factory,
    private val sessionIdFactory: AmaliaPlayerModernSessionIdProvider,
    private val stringProvider: StringProvider
) : ViewModel() {

    /**
     * Starts with the loading title so the embed has something to show before the repository
     * answers. All other fields keep the state's defaults.
     */
    private val mutableState = MutableStateFlow(
        PodcastPlaylistEmbedState(
            title = stringProvider(StringKey.Media.Audio.Embed.Podcast.Loading),
        )
    )

    /**
     * Read-only view of mutableState, so writes stay inside this class.
     */
    val state: StateFlow<PodcastPlaylistEmbedState>
        get() = mutableState

    /**
     * The selected episode, or null when nothing is selected. Null makes retry reload the playlist
     * and makes the Idle play button start the latest episode.
     */
    private var currentEpisode: PodcastPlaylistItemData? = null
    /**
     * While true, onProgress ignores player updates so the dragged positionMillis is not
     * overwritten. It is set by the first onSeekChange and cleared by onSeekStop.
     */
    private var isTrackingSeekbar = false
    /**
     * Either a player obtained from the coordinator in playEpisode or one adopted from
     * currentAudioPlayerProvider in syncActivePlayer. clearPlayer disposes it in both cases.
     */
    private var player: AmaliaAudioPlayer? = null
    /**
     * Cached episode-count text. It is put back as the subtitle on Playing, because the player
     * Error branch replaces the subtitle with an error code.
     */
    private var playlistSubtitle: String? = null

    /**
     * The collector of player.stateFlow that observePlayerState launches. It is cancelled before a
     * new observer starts or the player is replaced.
     */
    private var playerStateJob: Job? = null

    init {
        viewModelScope.launch {
            loadPlaylist()
        }
    }

    /**
     * Cancels collection before disposing, so no late state from the old player reaches
     * onPlayerStateChange. It then forgets the player.
     */
    private fun clearPlayer() {
        playerStateJob?.cancel()
        playerStateJob = null
        player?.dispose()
        player = null
    }

    /**
     * Only a count of exactly one uses the singular key. A count of 0 or 2 or more uses the plural
     * key.
     */
    private fun getSubtitle(playlist: AmaliaPodcastPlaylist): String {
        val numberOfEpisodes = playlist.numberOfClips
        return if (numberOfEpisodes == 1) {
            stringProvider.getString(
                StringKey.Destination.Common.EpisodesCount.Singular(count = numberOfEpisodes)
            )
        } else {
            stringProvider.getString(
                StringKey.Destination.Common.EpisodesCount.Plural(count = numberOfEpisodes)
            )
        }
    }

    /**
     * Resets the title and button to loading, then fetches in a new coroutine. Failure shows the
     * error state with a fixed code. Success fills the state and may adopt an active player. retry
     * also calls this when no episode is selected.
     */
    private fun loadPlaylist() {
        mutableState.update { state ->
            state.copy(
                title = stringProvider(StringKey.Media.Audio.Embed.Podcast.Loading),
                playButtonState = AmaliaPlayButtonState.Loading
            )
        }
        viewModelScope.launch {
            when (
                val playlistResult = playlistRepository.getPlaylist(
                    slug.showSlug,
                    slug.playlistSlug,
                )
            ) {
                is AmaliaResult.Failure -> showErrorState(-11000)
                is AmaliaResult.Success -> onPlaylistSuccess(playlistResult.value)
            }
        }
    }

    /**
     * Returns early without a player. It cancels the previous collector so two flows never write
     * the same state, then sends every emitted player state to onPlayerStateChange on
     * viewModelScope.
     */
    private fun observePlayerState() {
        val player = this.player ?: return
        playerStateJob?.cancel("New observer starting")
        playerStateJob = viewModelScope.launch {
            player.stateFlow.collect { state ->
                onPlayerStateChange(state)
            }
        }
    }

    /**
     * Derives the button and every row from currentEpisode. Only the row with a matching id takes
     * the episode's play state; all other rows become Stopped. A Paused or null episode gives an
     * Idle button. Example: episode id 7 in Loading gives a Loading button, row 7 Loading and the
     * rest Stopped.
     */
    private fun onEpisodeChange() {
        mutableState.update { state ->
            val playButtonState = when (currentEpisode?.playState) {
                PodcastPlaylistItemData.PlayState.Loading -> AmaliaPlayButtonState.Loading
                PodcastPlaylistItemData.PlayState.Playing -> AmaliaPlayButtonState.Playing()
                else -> AmaliaPlayButtonState.Idle
            }
            val episodeItems = state.episodeItems.map { item ->
                val isSelected = item.id == currentEpisode?.id
                val episodePlayState = if (isSelected) {
                    currentEpisode!!.playState
                } else {
                    PodcastPlaylistItemData.PlayState.Stopped
                }
                item.copy(playState = episodePlayState)
            }
            state.copy(
                playButtonState = playButtonState,
                episodeItems = episodeItems,
            )
        }
    }

    /**
     * Ignores any state whose mediaId is not one of this playlist's rows, so a player busy with
     * other media leaves the embed unchanged. Progress is applied before the playback state. The
     * new current episode is copied from the matching row, not from currentEpisode.
     */
    private fun onPlayerStateChange(playerState: AmaliaAudioPlayerState) {
        val playerMediaItem = state.value.episodeItems.find { it.id == playerState.mediaId }
        if (playerMediaItem == null) {
            return
        }
        playerState.getProgressOrNull()?.let(::onProgress)
        when (val playbackState = playerState.playbackState) {
            is AmaliaAudioPlayerPlaybackState.Content.Error -> {
                mutableState.update { state ->
                    state.copy(
                        subtitle = playbackState.exception.errorCode.toString(),
                        playButtonState = AmaliaPlayButtonState.Replay
                    )
                }
            }
            is AmaliaAudioPlayerPlaybackState.Content.Seeking,
            is AmaliaAudioPlayerPlaybackState.Content.Buffering -> {
                setCurrentEpisode(
                    playerMediaItem.copy(
                        playState = PodcastPlaylistItemData.PlayState.Loading,
                    ),
                )
            }
            is AmaliaAudioPlayerPlaybackState.Content.Paused -> {
                setCurrentEpisode(playerMediaItem.copy(playState = PodcastPlaylistItemData.PlayState.Paused))
            }
            is AmaliaAudioPlayerPlaybackState.Content.Playing -> {
                playlistSubtitle?.let { subtitle ->
                    mutableState.update { state -> state.copy(subtitle = subtitle) }
                }
                setCurrentEpisode(playerMediaItem.copy(playState = PodcastPlaylistItemData.PlayState.Playing))
            }
            is AmaliaAudioPlayerPlaybackState.Content.Completed,
            is AmaliaAudioPlayerPlaybackState.Inactive.Stopped,
            is AmaliaAudioPlayerPlaybackState.Inactive.Released -> {
                // Clears the selection only when the ended media is still the selected episode. A
                // terminal state for another episode leaves the current selection as it is.
                if (currentEpisode?.id == playerState.mediaId) {
                    setCurrentEpisode(episode = null)
                }
            }
            is AmaliaAudioPlayerPlaybackState.Inactive.Unstarted -> Unit
        }
    }

    /**
     * The row list must be set in this update before syncActivePlayer runs, because that method
     * matches the active player against episodeItems.
     */
    private fun onPlaylistSuccess(playlist: AmaliaPodcastPlaylist) {
        playlistSubtitle = getSubtitle(playlist)
        mutableState.update { state ->
            state.copy(
                title = playlist.title,
                subtitle = getSubtitle(playlist),
                description = playlist.description,
                imageUrl = playlist.image.buildUrl(),
                isPlaylistLoaded = true,
                playButtonState = AmaliaPlayButtonState.Idle,
                episodeItems = playlistItemMapper.mapToItems(episodes = playlist.episodes)
            )
        }
        syncActivePlayer()
    }

    /**
     * Finite shows progress and enables seeking. Infinite hides progress, zeroes it and disables
     * seeking. Unknown keeps the previous values.
     */
    private fun onProgress(progress: AmaliaProgress) {
        if (isTrackingSeekbar) return
        when (progress) {
            is AmaliaProgress.Finite -> {
                mutableState.update { state ->
                    state.copy(
                        isProgressVisible = true,
                        bufferedFraction = progress.bufferedFraction,
                        positionMillis = progress.position,
                        durationMillis = progress.duration,
                        isSeekEnabled = true
                    )
                }
            }
            AmaliaProgress.Infinite -> {
                mutableState.update { state ->
                    state.copy(
                        isProgressVisible = false,
                        bufferedFraction = 0f,
                        positionMillis = 0L,
                        durationMillis = 0L,
                        isSeekEnabled = false
                    )
                }
            }
            AmaliaProgress.Unknown -> Unit
        }
    }

    private fun playEpisode(episode: PodcastPlaylistItemData) {
        when {
            // A new resolve starts when there is no player, when another episode is selected, or
            // when the player holds different media. Otherwise the existing player resumes.
            player == null || currentEpisode?.id != episode.id || player?.state?.mediaId != episode.id -> {
                player?.stop()
                setCurrentEpisode(episode.copy(playState = PodcastPlaylistItemData.PlayState.Loading))
                // Tracking takes a 1-based position, so the episode at index 0 is reported as 1.
                audioUiInteractionTracker.onPodcastPlaylistItemClicked(
                    podcastId = episode.id,
                    podcastIndex = episode.index + 1
                )
                // A new session id for every fresh start, so each start is tracked as its own
                // session.
                val sessionId = sessionIdFactory.new()
                val resolverTracking = resolverTrackingFactory.create()
                val parameters = AmaliaAudioTrackingParameters(
                    sessionId = sessionId,
                    startingMethod = AmaliaAudioTrackingParameters.StartingMethod.ClickToPlay,
                    playbackMode = MCDPGAudioPlayerPlaybackMode.PodcastEmbedPlaylist
                )
                val intent = AmaliaPodcastIntent(
                    id = episode.id,
                    trackingParameters = parameters,
                )
                viewModelScope.launch {
                    resolverTracking.onInit(intentPlayItemId = episode.id, trackingParameters = parameters)
                    when (val resolveResult = podcastIntentResolver.resolve(intent)) {
                        is AmaliaPodcastIntentResolveResult.Failure -> {
                            showErrorState(resolveResult.exception.errorCode)
                            resolverTracking.onError(error = resolveResult.exception)
                        }

                        is AmaliaPodcastIntentResolveResult.Success -> {
                            // The user may have picked another episode while this one was
                            // resolving. In that case the result is dropped so it cannot replace
                            // the newer selection's player.
                            if (currentEpisode?.id != episode.id) return@launch
                            // Order matters here: release the old player and collector, take the
                            // new player, start it through the auth gate, then observe it.
                            clearPlayer()
                            this@PodcastPlaylistEmbedViewModel.player = playerCoordinator.getPlayer(
                                playable = resolveResult.playable
                            )
                            startPlaybackWithAuth()
                            observePlayerState()
                        }
                    }
                }
            }
            else -> player?.play()
        }
    }

    private fun playLatestEpisode() {
        // Does nothing when the state has no latest episode.
        state.value.latestEpisode?.let(::playEpisode)
    }

    private fun retry() {
        // With no selection, the failure being retried came from the playlist load, so the
        // playlist reloads. Otherwise the selected episode restarts.
        if (currentEpisode == null) {
            loadPlaylist()
        } else {
            startPlaying()
        }
    }

    /**
     * Every change to currentEpisode goes through here, so the rows and the button stay in step
     * with it.
     */
    private fun setCurrentEpisode(episode: PodcastPlaylistItemData?) {
        currentEpisode = episode
        onEpisodeChange()
    }

    /**
     * Keeps the selection and the rows. Replay sends the next button tap to retry.
     */
    private fun showErrorState(errorCode: Int) {
        mutableState.update { state ->
            state.copy(
                playButtonState = AmaliaPlayButtonState.Replay,
                errorCode = errorCode,
                isProgressVisible = false,
                isSeekEnabled = false,
            )
        }
    }

    /**
     * The button shows Loading until the gate responds and then Idle; later player states move it
     * further. NotAllowed and Failure clear the selection, so every row shows Stopped and the next
     * Idle tap plays the latest episode.
     */
    private suspend fun startPlaybackWithAuth() {
        player?.let { player ->
            mutableState.update { state ->
                state.copy(playButtonState = AmaliaPlayButtonState.Loading)
            }
            audioAuthGateStarter.playAudioContent(
                player = player,
                onResponse = { response ->
                    mutableState.update { state ->
                        state.copy(playButtonState = AmaliaPlayButtonState.Idle)
                    }
                    when (response) {
                        MCDPGAuthProviderResponse.Success.NotAllowed,
                        is MCDPGAuthProviderResponse.Failure,
                        -> setCurrentEpisode(null)
                        else -> Unit
                    }
                }
            )
        }
    }

    private fun startPlaying() {
        // With no selection it plays the latest episode without tracking. Otherwise playEpisode
        // either resumes or restarts the episode, and a Play control is tracked.
        viewModelScope.launch {
            val episode = currentEpisode
            if (episode == null) {
                playLatestEpisode()
            } else {
                playEpisode(episode)
                trackControl(control = Control.Play)
            }
        }
    }

    private fun stopPlaying() {
        // Only asks the player to pause. The Paused state it emits then updates the rows through
        // onPlayerStateChange.
        player?.pause()
        trackControl(control = Control.Pause)
    }

    /**
     * Adopts the provider's current player only if its media id matches a row. It leaves
     * everything unchanged when there is no current player, when the list is empty or when nothing
     * matches. Any previous player is cleared first.
     */
    private fun syncActivePlayer() {
        val currentPlayer = currentAudioPlayerProvider.getCurrentPlayer() ?: return
        val episodeItems = state.value.episodeItems
        if (episodeItems.isEmpty()) return
        for (episodeItem in episodeItems) {
            if (episodeItem.id == currentPlayer.state.mediaId) {
                clearPlayer()
                player = currentPlayer
                observePlayerState()
                return
            }
        }
    }

    /**
     * Control tracking needs a player that has a playable. Without one the call is skipped.
     */
    private fun trackControl(control: Control) {
        val player = this.player ?: return
        val playable = player.playable ?: return
        playerControlTracking.notifyControlClicked(playable, control)
    }

    /**
     * Stops the collector and disposes the player when the ViewModel is cleared.
     */
    override fun onCleared() {
        clearPlayer()
    }

    fun onEpisodeClick(episode: PodcastPlaylistItemData) {
        playEpisode(episode)
    }

    /**
     * The action depends on the button state the UI passes in. A tap while Loading is ignored.
     */
    fun onPlayButtonClick(state: AmaliaPlayButtonState) {
        when (state) {
            is AmaliaPlayButtonState.Idle -> startPlaying()
            is AmaliaPlayButtonState.Loading -> Unit
            is AmaliaPlayButtonState.Replay -> retry()
            is AmaliaPlayButtonState.Playing -> stopPlaying()
        }
    }

    /**
     * progress is a fraction of the duration. For example, a duration of 200000 ms and progress
     * 0.25 give a position of 50000. Only the first change in a drag tracks SeekStart, and the
     * player is not moved until onSeekStop.
     */
    fun onSeekChange(progress: Float) {
        if (!isTrackingSeekbar) {
            isTrackingSeekbar = true
            trackControl(control = Control.SeekStart)
        }
        mutableState.update { state ->
            state.copy(
                positionMillis = (state.durationMillis * progress).roundToLong()
            )
        }
    }

    /**
     * Seeks to the last dragged position, then lets player progress update the state again.
     */
    fun onSeekStop() {
        player?.seek(state.value.positionMillis)
        isTrackingSeekbar = false
        trackControl(control = Control.SeekRelease)
    }

    /**
     * Flips the about panel and reports the description click.
     */
    fun onToggleAbout() {
        mutableState.update { state ->
            state.copy(isAboutShown = !state.isAboutShown)
        }
        audioInteractionTracker.onPodcastPlaylistDescriptionClicked()
    }
}
