/*
 * Keeps one playlist embed's state in a StateFlow fed from three sources: the playlist load, the
 * state flow of the audio player it observes, and the reader's taps. A loaded playlist is cached
 * in ready and every later change copies it through updateReady, so an error can replace the
 * visible state and be undone by publishing ready again. Choosing an episode resolves it to a
 * playable, asks the coordinator for a player, observes it and starts it through the auth gate.
 * Nothing is shown until setupPlaylist has loaded a playlist.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.audio.playback.auth.AmaliaAudioAuthGateStarter
import nl.garnolin.mcdpg.amalia.audio.playback.tracking.AmaliaAudioUiInteractionTracker
import nl.garnolin.mcdpg.amalia.common.view.seekbar.listener.AmaliaSeekbarListener
import nl.garnolin.mcdpg.amalia.common.view.seekbar.state.AmaliaSeekbarViewState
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
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.model.AmaliaPodcastPlaylistItemState
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.model.PodcastPlaylistItemData
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.model.PodcastPlaylistItemMapper
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.tracking.PodcastPlaylistEmbedResolverTracking
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * The view model of the view-based playlist embed ([nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.MCDPGPodcastPlaylistEmbedView]):
 * loads the playlist that [setupPlaylist] names, plays the episode the reader picks (the newest
 * when the play button is pressed first) behind the auth gate, and reports it all as a [ViewState].
 */
public class AmaliaPodcastPlaylistEmbedViewModel internal constructor(
    private val audioAuthGateStarter: AmaliaAudioAuthGateStarter,
    private val audioUiInteractionTracker: AmaliaAudioUiInteractionTracker,
    private val currentAudioPlayerProvider: AmaliaCurrentAudioPlayerProvider,
    private val playerControlTracking: AmaliaAudioPlayerModernControlTracking,
    private val playerCoordinator: AudioPlayerCoordinator,
    private val playlistRepository: AmaliaPodcastPlaylistRepository,
    private val playlistItemMapper: PodcastPlaylistItemMapper,
    private val podcastIntentResolver: AmaliaPodcastIntentResolver,
    private val resolverTrackingFactory: PodcastPlaylistEmbedResolverTracking.Factory,
    private val sessionIdFactory: AmaliaPlayerModernSessionIdProvider,
    stringProvider: StringProvider,
    mainDispatcher: CoroutineDispatcher,
) : AmaliaSeekbarListener {

    /**
     * Loading is published at each load, Error hides the cached Ready without discarding it, and
     * Ready carries everything the view draws.
     */
    public sealed interface ViewState {
        public data object Loading : ViewState

        /**
         * subtitle holds the error code for episode failures and is null when the playlist itself
         * failed to load.
         */
        public data class Error(val type: Type, val subtitle: String?) : ViewState {
            /** What failed: loading the playlist, or playing one of its episodes. */
            public enum class Type { Playlist, Episode }
        }

        public data class Ready(
            val title: String,
            val subtitle: String?,
            val thumbnailUrl: String?,
            val description: String,
            val isDescriptionShown: Boolean,
            val isOverflowAccessible: Boolean,
            val isAuthGateLoading: Boolean,
            val isPlayerPlaying: Boolean,
            val isPlayerLoading: Boolean,
            val progress: AmaliaProgress,
            val seekbar: AmaliaSeekbarViewState,
            val episodeItems: List<AmaliaPodcastPlaylistItemState>,
        ) : ViewState
    }

    /**
     * These texts are read once at construction.
     */
    public val errorText: String = stringProvider(StringKey.Common.Error.Generic)
    public val loadingText: String = stringProvider(StringKey.Media.Audio.Embed.Podcast.Loading)
    public val descriptionText: String = stringProvider(StringKey.Media.Audio.Embed.Podcast.Description)

    /**
     * A count of 1 uses the Singular key; 0, 12 or any other count uses Plural.
     */
    private val episodesCount: (Int) -> String = { count ->
        stringProvider(
            if (count == 1) StringKey.Destination.Common.EpisodesCount.Singular(count = count)
            else StringKey.Destination.Common.EpisodesCount.Plural(count = count)
        )
    }

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope, so player
     * observation survives a failing launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + mainDispatcher)
    private val mutableViewState = MutableStateFlow<ViewState>(ViewState.Loading)
    public val viewState: StateFlow<ViewState>
        get() = mutableViewState

    /**
     * The slugs are kept so a retry after a playlist error loads the same playlist again.
     */
    private var showSlug: String? = null
    private var playlistSlug: String? = null
    /**
     * The last Ready published; it outlives an Error so retry can restore it, and updateReady does
     * nothing while it is null.
     */
    private var ready: ViewState.Ready? = null
    /**
     * The episode chosen or found playing; player states for any other media id are dropped in
     * onPlayerState.
     */
    private var currentEpisodeId: String? = null
    private var player: AmaliaAudioPlayer? = null
    /**
     * Cancelled before another player is observed, so only one collector writes the state.
     */
    private var playerJob: Job? = null
    /**
     * While the reader drags the seekbar, player progress does not move the thumb.
     */
    private var isTrackingSeekbar = false

    /** Loads this playlist; the embed shows Loading until it is there. */
    public fun setupPlaylist(showSlug: String, playlistSlug: String) {
        this.showSlug = showSlug
        this.playlistSlug = playlistSlug
        loadPlaylist()
    }

    private fun loadPlaylist() {
        // Before setupPlaylist both slugs are null and nothing happens.
        val show = showSlug ?: return
        val playlist = playlistSlug ?: return
        mutableViewState.value = ViewState.Loading
        // Earlier loads are not cancelled; whichever finishes last sets the state.
        scope.launch {
            when (val result = playlistRepository.getPlaylist(show, playlist)) {
                is AmaliaResult.Failure -> mutableViewState.value = ViewState.Error(ViewState.Error.Type.Playlist, null)
                is AmaliaResult.Success -> onPlaylist(result.value)
            }
        }
    }

    private fun onPlaylist(playlist: AmaliaPodcastPlaylist) {
        val items = playlistItemMapper.mapToItems(episodes = playlist.episodes)
        // A fresh Ready resets description, auth gate, playback flags, progress and seekbar and
        // marks every item Stopped, also on a reload.
        setReady(
            ViewState.Ready(
                title = playlist.title,
                subtitle = episodesCount(playlist.numberOfClips),
                thumbnailUrl = playlist.image.buildUrl(),
                description = playlist.description,
                isDescriptionShown = false,
                isOverflowAccessible = true,
                isAuthGateLoading = false,
                isPlayerPlaying = false,
                isPlayerLoading = false,
                progress = AmaliaProgress.Unknown,
                seekbar = AmaliaSeekbarViewState(),
                episodeItems = items.map { AmaliaPodcastPlaylistItemState(it, AmaliaPodcastPlaylistItemState.State.Stopped) },
            )
        )
        // An episode of this playlist that already plays elsewhere is shown here too.
        val currentPlayer = currentAudioPlayerProvider.getCurrentPlayer() ?: return
        // A running player is adopted only when its media id is one of this playlist's items;
        // otherwise all items stay Stopped.
        if (items.any { it.id == currentPlayer.state.mediaId }) {
            currentEpisodeId = currentPlayer.state.mediaId
            observe(currentPlayer)
        }
    }

    private fun setReady(state: ViewState.Ready) {
        // Cache and flow get the same object, keeping retry and view in step.
        ready = state
        mutableViewState.value = state
    }

    private fun updateReady(change: (ViewState.Ready) -> ViewState.Ready) {
        // With no playlist loaded yet, the change is dropped.
        ready?.let { setReady(change(it)) }
    }

    private fun setEpisodeState(episodeId: String?, state: AmaliaPodcastPlaylistItemState.State) {
        // At most one item is non-Stopped: every id other than episodeId becomes Stopped, and null
        // stops them all.
        updateReady { ready ->
            ready.copy(
                episodeItems = ready.episodeItems.map { item ->
                    item.copy(state = if (item.data.id == episodeId) state else AmaliaPodcastPlaylistItemState.State.Stopped)
                }
            )
        }
    }

    private fun observe(newPlayer: AmaliaAudioPlayer) {
        // Cancelling first means a previous player's later states can no longer reach
        // onPlayerState.
        playerJob?.cancel()
        player = newPlayer
        playerJob = scope.launch { newPlayer.stateFlow.collect(::onPlayerState) }
    }

    /**
     * Disposes the player as well as unobserving it; playEpisode calls this only after a new
     * episode has resolved.
     */
    private fun clearPlayer() {
        playerJob?.cancel()
        playerJob = null
        player?.dispose()
        player = null
    }

    private fun onPlayerState(playerState: AmaliaAudioPlayerState) {
        // States for another media id, or of a player not yet started, leave the embed unchanged.
        if (playerState.mediaId != currentEpisodeId) return
        if (playerState.playbackState is AmaliaAudioPlayerPlaybackState.Inactive.Unstarted) return
        val playbackState = playerState.playbackState
        // A playback error stops all items and replaces Ready with an Episode error carrying the
        // error code; ready keeps its values for a retry.
        if (playbackState is AmaliaAudioPlayerPlaybackState.Content.Error) {
            setEpisodeState(null, AmaliaPodcastPlaylistItemState.State.Stopped)
            mutableViewState.value = ViewState.Error(ViewState.Error.Type.Episode, playbackState.exception.errorCode.toString())
            return
        }
        // Buffering or Seeking gives Loading, Playing gives Playing, Completed or any Inactive
        // other than Unstarted gives Stopped, and any other content state gives Paused; isDone is
        // checked first.
        val isLoading = playbackState is AmaliaAudioPlayerPlaybackState.Content.Buffering ||
            playbackState is AmaliaAudioPlayerPlaybackState.Content.Seeking
        val isPlaying = playbackState is AmaliaAudioPlayerPlaybackState.Content.Playing
        val isDone = playbackState is AmaliaAudioPlayerPlaybackState.Content.Completed ||
            playbackState is AmaliaAudioPlayerPlaybackState.Inactive
        val itemState = when {
            isDone -> AmaliaPodcastPlaylistItemState.State.Stopped
            isLoading -> AmaliaPodcastPlaylistItemState.State.Loading
            isPlaying -> AmaliaPodcastPlaylistItemState.State.Playing
            else -> AmaliaPodcastPlaylistItemState.State.Paused
        }
        setEpisodeState(currentEpisodeId, itemState)
        // A state without progress keeps the previous progress.
        val progress = playerState.getProgressOrNull()
        updateReady { ready ->
            ready.copy(
                isPlayerPlaying = isPlaying,
                isPlayerLoading = isLoading,
                progress = progress ?: ready.progress,
                seekbar = if (progress is AmaliaProgress.Finite && !isTrackingSeekbar) {
                    // Position 30000 of duration 120000 gives progressFraction 0.25; a duration of
                    // 0 gives 0 rather than dividing by zero.
                    AmaliaSeekbarViewState(
                        progressFraction = if (progress.duration > 0) progress.position.toFloat() / progress.duration else 0f,
                        bufferFraction = progress.bufferedFraction,
                    )
                } else {
                    // Non-finite progress or an ongoing drag leaves the seekbar as it is.
                    ready.seekbar
                },
            )
        }
    }

    /** Plays [episode]; the one already chosen resumes, another one is resolved first. */
    public fun playEpisode(episode: PodcastPlaylistItemData) {
        val currentPlayer = player
        // Same episode chosen and the player still holds it, so no new resolve or click tracking
        // happens.
        if (currentPlayer != null && episode.id == currentEpisodeId && currentPlayer.state.mediaId == episode.id) {
            startWithAuth(currentPlayer)
            return
        }
        // The old player is only stopped here; it is disposed once the new episode resolves.
        player?.stop()
        currentEpisodeId = episode.id
        setEpisodeState(episode.id, AmaliaPodcastPlaylistItemState.State.Loading)
        // The index is sent one higher: index 0 is reported as 1.
        audioUiInteractionTracker.onPodcastPlaylistItemClicked(podcastId = episode.id, podcastIndex = episode.index + 1)
        // Each new episode choice gets a new session id.
        val parameters = AmaliaAudioTrackingParameters(
            sessionId = sessionIdFactory.new(),
            startingMethod = AmaliaAudioTrackingParameters.StartingMethod.ClickToPlay,
            playbackMode = MCDPGAudioPlayerPlaybackMode.PodcastEmbedPlaylist,
        )
        val resolverTracking = resolverTrackingFactory.create()
        scope.launch {
            resolverTracking.onInit(intentPlayItemId = episode.id, trackingParameters = parameters)
            when (val result = podcastIntentResolver.resolve(AmaliaPodcastIntent(id = episode.id, trackingParameters = parameters))) {
                is AmaliaPodcastIntentResolveResult.Failure -> {
                    resolverTracking.onError(error = result.exception)
                    setEpisodeState(null, AmaliaPodcastPlaylistItemState.State.Stopped)
                    mutableViewState.value = ViewState.Error(ViewState.Error.Type.Episode, result.exception.errorCode.toString())
                }
                is AmaliaPodcastIntentResolveResult.Success -> {
                    // A tap on another episode while this one resolved changes currentEpisodeId,
                    // so the stale result is dropped and no player is created.
                    if (episode.id != currentEpisodeId) return@launch
                    clearPlayer()
                    val newPlayer = playerCoordinator.getPlayer(playable = result.playable)
                    observe(newPlayer)
                    startWithAuth(newPlayer)
                }
            }
        }
    }

    private fun startWithAuth(player: AmaliaAudioPlayer) {
        // isAuthGateLoading stays true until the gate responds; Play is tracked only on auth
        // success.
        updateReady { it.copy(isAuthGateLoading = true) }
        scope.launch {
            audioAuthGateStarter.playAudioContent(
                player = player,
                onAuthSuccess = { trackControl(Control.Play) },
                onResponse = { updateReady { it.copy(isAuthGateLoading = false) } },
            )
        }
    }

    /** Pauses what plays; after a failure retries; otherwise plays the chosen or newest episode. */
    public fun onPlayPauseRetryPressed() {
        val state = mutableViewState.value
        when {
            // A playlist error reloads the playlist; an episode error restores the cached Ready
            // and replays the chosen episode if it is still listed.
            state is ViewState.Error && state.type == ViewState.Error.Type.Playlist -> loadPlaylist()
            state is ViewState.Error -> {
                ready?.let { mutableViewState.value = it }
                episodeById(currentEpisodeId)?.let(::playEpisode)
            }
            state is ViewState.Ready && state.isPlayerPlaying -> {
                player?.pause()
                trackControl(Control.Pause)
            }
            state is ViewState.Ready -> {
                // With nothing chosen, the item with the greatest lastModified plays; an empty
                // list gives null and nothing happens, as does the Loading state below.
                val episode = episodeById(currentEpisodeId) ?: state.episodeItems.map { it.data }.maxByOrNull { it.lastModified }
                episode?.let(::playEpisode)
            }
            else -> Unit
        }
    }

    /**
     * Null when no playlist is loaded or no item has that id.
     */
    private fun episodeById(id: String?): PodcastPlaylistItemData? =
        ready?.episodeItems?.firstOrNull { it.data.id == id }?.data

    public fun onDescriptionClicked() {
        // Showing the description makes the overflow inaccessible; onCloseClicked reverses both.
        updateReady { it.copy(isDescriptionShown = true, isOverflowAccessible = false) }
        audioUiInteractionTracker.onPodcastPlaylistDescriptionClicked()
    }

    public fun onCloseClicked() {
        updateReady { it.copy(isDescriptionShown = false, isOverflowAccessible = true) }
    }

    private fun trackControl(control: Control) {
        // Without a player or playable nothing is tracked.
        val playable = player?.playable ?: return
        playerControlTracking.notifyControlClicked(playable, control)
    }

    override fun onSeekChange(progress: Float) {
        // Only the first change of a drag sends SeekStart; the flag also keeps player updates from
        // moving the thumb.
        if (!isTrackingSeekbar) {
            isTrackingSeekbar = true
            trackControl(Control.SeekStart)
        }
        updateReady { it.copy(seekbar = it.seekbar.copy(progressFraction = progress)) }
    }

    override fun onSeekStop() {
        val ready = ready ?: return
        val progress = ready.progress
        if (progress is AmaliaProgress.Finite) {
            // A fraction of 0.25 of a 120000 duration seeks to 30000; with non-finite progress no
            // seek happens, but the release is still tracked and the drag ends.
            player?.seek((progress.duration * ready.seekbar.progressFraction).toLong())
        }
        isTrackingSeekbar = false
        trackControl(Control.SeekRelease)
    }
}
