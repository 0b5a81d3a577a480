/*
 * Turns one episode id into a single observable view state. On creation it fetches the episode on
 * the IO dispatcher, then starts independent loads of the bookmark and saved progress, fills the
 * metadata and attaches a player whose state stream keeps updating progress, playing and loading
 * flags. All state changes go through mutableViewState.update from a scope on the main dispatcher.
 * Play/pause, bookmark and seek handlers read the current state and the held player. dispose
 * releases the player and cancels the scope.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.component

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.audio.playback.auth.AmaliaAudioAuthGateStarter
import nl.garnolin.mcdpg.amalia.common.view.seekbar.listener.AmaliaSeekbarListener
import nl.garnolin.mcdpg.amalia.common.view.seekbar.state.AmaliaSeekbarViewState
import nl.garnolin.mcdpg.amalia.ext.toDisplayDateString
import nl.garnolin.mcdpg.amalia.media.data.playback.mapper.PlayerHistoryKeyProvider
import nl.garnolin.mcdpg.amalia.media.data.playback.repository.PlayerHistoryRepository
import nl.garnolin.mcdpg.amalia.model.Control
import nl.garnolin.mcdpg.amalia.model.MyChannelsPodcastEpisode
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaAudioApiException
import nl.garnolin.mcdpg.amalia.model.exception.HumanReadableErrorMessage
import nl.garnolin.mcdpg.amalia.player.common.exception.toHumanReadable
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioTrackingParameters
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.MCDPGAudioPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.AmaliaAudioPlayer
import nl.garnolin.mcdpg.amalia.player.modern.audio.playercoordinator.AudioPlayerCoordinator
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerState
import nl.garnolin.mcdpg.amalia.player.modern.audio.tracking.control.AmaliaAudioPlayerModernControlTracking
import nl.garnolin.mcdpg.amalia.player.modern.audio.tracking.resolver.AmaliaAudioPlayerModernResolverTrackingReducer
import nl.garnolin.mcdpg.amalia.player.modern.model.ext.getProgressOrNull
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgress
import nl.garnolin.mcdpg.amalia.podcast.bookmark.MCDPGPodcastBookmarkProvider
import nl.garnolin.mcdpg.amalia.podcast.bookmark.MCDPGPodcastBookmarkProvider.MCDPGPodcastBookmarkActionOrigin
import nl.garnolin.mcdpg.amalia.podcast.bookmark.provider.AmaliaPodcastBookmarkUiProvider
import nl.garnolin.mcdpg.amalia.podcast.data.intent.AmaliaPodcastPlayableMapper
import nl.garnolin.mcdpg.amalia.podcast.data.repository.AmaliaPodcastEpisodeRepository
import nl.garnolin.mcdpg.amalia.podcast.ui.AmaliaPodcastUiFeature
import nl.garnolin.mcdpg.amalia.podcast.ui.AmaliaPodcastUiSettings
import nl.garnolin.mcdpg.amalia.podcast.ui.R
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

/**
 * The view model of the view-based single podcast embed: loads the episode, its saved progress and
 * bookmark, drives the episode's player and reports it all as one [AmaliaPodcastSingleEmbedViewState].
 * It lives as long as its view keeps it, until [dispose].
 */
public class AmaliaPodcastSingleEmbedViewModel(
    private val mcId: String,
    private val sessionId: String,
    private val playerHistoryRepository: PlayerHistoryRepository,
    private val podcastEpisodeRepository: AmaliaPodcastEpisodeRepository,
    private val podcastPlayableMapper: AmaliaPodcastPlayableMapper,
    private val podcastBookmarkProvider: MCDPGPodcastBookmarkProvider,
    private val audioAuthGateStarter: AmaliaAudioAuthGateStarter,
    private val stringProvider: StringProvider,
    private val sdkSettings: AmaliaSdkSettings,
    audioUiSettings: AmaliaPodcastUiSettings,
    private val podcastBookmarkUiProvider: AmaliaPodcastBookmarkUiProvider,
    mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    private val playerCoordinator: AudioPlayerCoordinator,
    private val playerHistoryKeyProvider: PlayerHistoryKeyProvider,
    private val playerControlTracking: AmaliaAudioPlayerModernControlTracking,
    private val resolverTrackingReducerFactory: AmaliaAudioPlayerModernResolverTrackingReducer.Factory,
) : AmaliaSeekbarListener {

    /**
     * The SupervisorJob keeps one failing child coroutine from cancelling its siblings, such as
     * the player collector.
     */
    private val scope = CoroutineScope(SupervisorJob() + mainDispatcher)

    /**
     * Read once; with the feature off, bookmarkState stays null and toggling does nothing.
     */
    private val isBookmarkEnabled = audioUiSettings.features.contains(AmaliaPodcastUiFeature.Bookmark)

    /**
     * Starts with only the indicators; title, progress and flags arrive from the load and the
     * player.
     */
    private val mutableViewState = MutableStateFlow(
        AmaliaPodcastSingleEmbedViewState(
            premiumIndicator = audioUiSettings.premiumLabelInlineImage,
            liveIndicatorText = stringProvider.getString(StringKey.Media.Playback.Live),
        )
    )

    public val viewState: StateFlow<AmaliaPodcastSingleEmbedViewState>
        get() = mutableViewState

    /**
     * Stays null until a fetch succeeds; togglePodcastBookmark needs it.
     */
    private var episode: MyChannelsPodcastEpisode? = null
    /**
     * player and playerJob are always set and cleared together, in setPlayer and clearPlayer.
     */
    private var player: AmaliaAudioPlayer? = null
    private var playerJob: Job? = null
    /**
     * True from the first onSeekChange of a drag until onSeekStop; meanwhile, player progress does
     * not overwrite the dragged position.
     */
    private var isTrackingSeekbar = false

    init {
        // The fetch starts at construction, so observers see state arrive without any call.
        scope.launch { loadPodcast() }
    }

    private suspend fun loadPodcast() {
        // Only the repository call runs on the IO dispatcher; the result is handled back on the
        // main scope.
        when (val result = withContext(ioDispatcher) { podcastEpisodeRepository.getPodcastEpisode(id = mcId) }) {
            is AmaliaResult.Failure -> {
                // The shown message comes from a generic API exception; the real cause in result.e
                // is only logged.
                setError(AmaliaAudioApiException().toHumanReadable(stringProvider = stringProvider))
                log("Failed to fetch podcast for single embed: $mcId", result.e)
            }

            is AmaliaResult.Success -> onPodcastSuccess(result.value)
        }
    }

    /**
     * Stores the episode before anything else so bookmark toggling works once this returns.
     */
    private fun onPodcastSuccess(episode: MyChannelsPodcastEpisode) {
        this.episode = episode
        val trackingParameters = AmaliaAudioTrackingParameters(
            sessionId = sessionId,
            startingMethod = AmaliaAudioTrackingParameters.StartingMethod.ClickToPlay,
            playbackMode = MCDPGAudioPlayerPlaybackMode.PodcastEmbedInline,
        )
        val playable = podcastPlayableMapper.toPlayable(data = episode, trackingParameters = trackingParameters)
        // This reducer is used once for the init report and is not kept.
        resolverTrackingReducerFactory
            .create(mediaId = playable.mediaId, trackingParameters = trackingParameters, playbackType = PlaybackType.Audio.Podcast)
            .onInitPlayer()

        // The bookmark and progress loads are launched and finish in their own time. The metadata
        // and player are set right away.
        loadBookmarkState(episode)
        loadProgressHistory(episode)
        setMediaData(playable)
        setPlayer(playable)
    }

    private fun loadBookmarkState(episode: MyChannelsPodcastEpisode) {
        if (!isBookmarkEnabled) return
        scope.launch {
            // A null answer from the provider counts as not saved.
            setBookmarked(podcastBookmarkProvider.isSaved(episode.podcastEpisode.id) ?: false)
        }
    }

    private fun setBookmarked(isBookmarked: Boolean) {
        // Uses the bookmark UI provider's own strings, not the view model's stringProvider.
        val text = podcastBookmarkUiProvider.stringProvider.getString(
            if (isBookmarked) StringKey.Media.Audio.Bookmark.Remove else StringKey.Media.Audio.Bookmark.Add
        )
        val image = if (isBookmarked) R.drawable.mcdpg_ic_podcast_bookmark_saved else R.drawable.mcdpg_ic_podcast_bookmark_add
        mutableViewState.update {
            it.copy(bookmarkState = AmaliaPodcastSingleEmbedViewState.BookmarkState(isBookmarked, image, text))
        }
    }

    private fun loadProgressHistory(episode: MyChannelsPodcastEpisode) {
        scope.launch {
            // Shows saved progress before playback starts. The stored duration falls back to the
            // episode's own duration, and the buffer starts at zero.
            val key = playerHistoryKeyProvider.getKeyPodcast(id = episode.podcastEpisode.id)
            val isFinished = playerHistoryRepository.hasBeenCompleted(key = key)
            val position = playerHistoryRepository.getSavedProgressPosition(key = key)
            val duration = playerHistoryRepository.getDurationOrNull(key = key) ?: episode.podcastEpisode.durationMs
            setProgress(position, duration, bufferFraction = 0f, isFinished = isFinished)
        }
    }

    private fun setMediaData(playable: AmaliaAudioPlayable) {
        // The subtitle is the publication date formatted in the SDK's locale.
        mutableViewState.update {
            it.copy(
                title = playable.title,
                subtitle = playable.publicationTimestamp.toDisplayDateString(locale = sdkSettings.formatLocale),
                thumbnailUrl = playable.imageUrl,
                isLive = playable.isLive,
                isPremiumContent = playable.isPremium,
            )
        }
    }

    private fun setPlayer(playable: AmaliaAudioPlayable) {
        // Clears the old player first, so a repeated load leaves at most one player and one
        // collector.
        clearPlayer()
        val newPlayer = playerCoordinator.getPlayer(playable = playable)
        player = newPlayer
        // The job is kept so clearPlayer can stop collecting before disposing the player.
        playerJob = scope.launch { newPlayer.stateFlow.collect(::onStateChange) }
    }

    private fun clearPlayer() {
        playerJob?.cancel()
        playerJob = null
        player?.dispose()
        player = null
    }

    private fun onStateChange(playerState: AmaliaAudioPlayerState) {
        val playbackState = playerState.playbackState
        // Only finite progress is applied, and not during a drag. Progress that is not Finite
        // leaves the shown progress unchanged.
        playerState.getProgressOrNull()?.let { progress ->
            if (!isTrackingSeekbar && progress is AmaliaProgress.Finite) {
                setProgress(
                    position = progress.position,
                    duration = progress.duration,
                    bufferFraction = progress.bufferedFraction,
                    isFinished = playbackState is AmaliaAudioPlayerPlaybackState.Content.Completed,
                )
            }
        }
        // The message only fills a blank title or subtitle; see setError.
        if (playbackState is AmaliaAudioPlayerPlaybackState.Content.Error) {
            setError(playbackState.exception.toHumanReadable(stringProvider = stringProvider))
        }
        // The flags are recomputed on every state: Buffering or Seeking counts as loading. Any
        // player state also ends the auth-gate spinner.
        mutableViewState.update {
            it.copy(
                isPlaying = playbackState is AmaliaAudioPlayerPlaybackState.Content.Playing,
                isLoading = playbackState is AmaliaAudioPlayerPlaybackState.Content.Buffering ||
                    playbackState is AmaliaAudioPlayerPlaybackState.Content.Seeking,
                isLoadingAuthGate = false,
            )
        }
    }

    /**
     * progressFraction is position over duration; 600000 of 1800000 gives about 0.33. A zero
     * duration gives 0 instead of dividing by zero.
     */
    private fun setProgress(position: Long, duration: Long, bufferFraction: Float, isFinished: Boolean) {
        mutableViewState.update {
            it.copy(
                timePositionMillis = position,
                durationMillis = duration,
                seekbar = AmaliaSeekbarViewState(
                    progressFraction = if (duration > 0) position.toFloat() / duration else 0f,
                    bufferFraction = bufferFraction,
                ),
                isFinished = isFinished,
            )
        }
    }

    /** Error text only fills a title or subtitle that is still blank, so loaded metadata stays. */
    private fun setError(error: HumanReadableErrorMessage) {
        // orEmpty turns a null title or subtitle into blank, so it is filled too.
        mutableViewState.update {
            it.copy(
                title = it.title.orEmpty().ifBlank { error.message },
                subtitle = it.subtitle.orEmpty().ifBlank { error.errorCode.toString() },
            )
        }
    }

    private fun trackControl(control: Control) {
        // Without a player there is nothing to track, so the control is not reported.
        val playable = player?.playable ?: return
        playerControlTracking.notifyControlClicked(playable = playable, control = control)
    }

    /** Pauses a playing episode (a live stream stops); otherwise plays it behind the auth gate. */
    public fun onPlayPausePressed() {
        // Decides from a snapshot of the state taken at the press.
        val state = viewState.value
        if (state.isPlaying) {
            // A live stream is stopped and an on-demand episode paused; either way, Pause is
            // tracked.
            if (state.isLive) player?.stop() else player?.pause()
            trackControl(Control.Pause)
            return
        }
        scope.launch {
            // Retries the whole fetch inline; on success onPodcastSuccess has already set the
            // player when this returns.
            if (player == null) loadPodcast()
            val innerPlayer = player
            if (innerPlayer == null) {
                log("Cannot play podcast with id: $mcId - fetch and setup failed")
                return@launch
            }
            // The flag is cleared by onResponse or by the next player state, whichever comes
            // first.
            mutableViewState.update { it.copy(isLoadingAuthGate = true) }
            // Play is tracked only after authentication succeeds, not on every press.
            audioAuthGateStarter.playAudioContent(
                player = innerPlayer,
                onAuthSuccess = { trackControl(Control.Play) },
                onResponse = { mutableViewState.update { it.copy(isLoadingAuthGate = false) } },
            )
        }
    }

    /** Saves or removes the episode; the shown state flips only when the provider succeeds. */
    public fun togglePodcastBookmark() {
        val episodeData = episode?.podcastEpisode ?: return
        // Ignored until the bookmark state has loaded, and always ignored when the feature is off.
        val isBookmarked = viewState.value.bookmarkState?.isBookmarked ?: return
        scope.launch {
            if (isBookmarked) {
                // remove and addEpisode return whether they succeeded, and the state only flips on
                // true.
                if (podcastBookmarkProvider.remove(podcastId = episodeData.id, origin = MCDPGPodcastBookmarkActionOrigin.Embed)) {
                    setBookmarked(false)
                }
            } else if (podcastBookmarkProvider.addEpisode(podcast = episodeData, origin = MCDPGPodcastBookmarkActionOrigin.Embed)) {
                setBookmarked(true)
            }
        }
    }

    /**
     * The first change of a drag sets the flag and sends SeekStart once; later changes only move
     * the position.
     */
    override fun onSeekChange(progress: Float) {
        if (!isTrackingSeekbar) {
            isTrackingSeekbar = true
            trackControl(Control.SeekStart)
        }
        // The position follows the fraction; with durationMillis 1800000 and progress 0.5, it
        // shows 900000.
        mutableViewState.update {
            it.copy(
                timePositionMillis = (it.durationMillis * progress).toLong(),
                seekbar = it.seekbar.copy(progressFraction = progress),
            )
        }
    }

    override fun onSeekStop() {
        // Seeks to the last position set by onSeekChange, then clears the flag so player progress
        // takes over again.
        player?.seek(viewState.value.timePositionMillis)
        isTrackingSeekbar = false
        trackControl(Control.SeekRelease)
    }

    /** Releases the player and stops all work; the view model is not used again. */
    public fun dispose() {
        // Releases the player before cancelling the scope; cancelling also stops any unfinished
        // bookmark or progress load.
        clearPlayer()
        scope.cancel()
    }
}
