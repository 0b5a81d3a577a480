/*
 * Drives a single podcast episode embed: on creation it fetches the episode by mediaId, turns it
 * into an audio playable, fills in the title and subtitle, and obtains a player from the
 * coordinator. Bookmark status and saved progress load in their own coroutines alongside the
 * player's state flow, and all of them write into one shared state flow, so the latest update to a
 * field wins. User actions (play or pause, seek drag, bookmark toggle) go through the same player
 * and state. The player must be set up by a successful load before playback can start, and
 * onCleared releases it.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.component

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.math.roundToLong
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.assets.AmaliaContentDescriptionFormatter
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.audio.playback.auth.AmaliaAudioAuthGateStarter
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButtonState
import nl.garnolin.mcdpg.amalia.ext.toDisplayDateString
import nl.garnolin.mcdpg.amalia.ext.toHHmSS
import nl.garnolin.mcdpg.amalia.media.data.playback.mapper.PlayerHistoryKeyProvider
import nl.garnolin.mcdpg.amalia.media.data.playback.repository.PlayerHistoryRepository
import nl.garnolin.mcdpg.amalia.model.AmaliaAccessibleDuration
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
import nl.garnolin.mcdpg.amalia.podcast.data.intent.AmaliaPodcastPlayableMapper
import nl.garnolin.mcdpg.amalia.podcast.data.repository.AmaliaPodcastEpisodeRepository
import nl.garnolin.mcdpg.amalia.podcast.ui.AmaliaPodcastUiFeature
import nl.garnolin.mcdpg.amalia.podcast.ui.AmaliaPodcastUiSettings
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

internal class PodcastSingleEmbedViewModel(

	/**
	 * The ID of the podcast, cannot be changed.
	 */
	private val mediaId: String,

	/**
	 * The amalia session ID, passed on to the tracking parameters.
	 */
	private val sessionId: String,

	private val amaliaSdkSettings: AmaliaSdkSettings,

	private val audioAuthGateStarter: AmaliaAudioAuthGateStarter,

	private val playerControlTracking: AmaliaAudioPlayerModernControlTracking,

	private val playerCoordinator: AudioPlayerCoordinator,

	private val playerHistoryKeyProvider: PlayerHistoryKeyProvider,

	private val playerHistoryRepository: PlayerHistoryRepository,

	private val podcastBookmarkProvider: MCDPGPodcastBookmarkProvider,

	private val podcastPlayableMapper: AmaliaPodcastPlayableMapper,

	private val podcastRepository: AmaliaPodcastEpisodeRepository,

	private val trackingReducerFactory: AmaliaAudioPlayerModernResolverTrackingReducer.Factory,

	private val stringProvider: StringProvider,

	private val contentDescriptionFormatter: AmaliaContentDescriptionFormatter,

	audioUiSettings: AmaliaPodcastUiSettings,

	) : ViewModel() {

	/**
	 * Set only when the episode loads successfully; the bookmark click returns early while it is
	 * still null.
	 */
	private var episode: MyChannelsPodcastEpisode? = null

	/**
	 * The initial state shows zero position and duration, and the feature flags are read once from
	 * the UI settings.
	 */
	private val mutableState = MutableStateFlow(
		PodcastSingleEmbedState(
			premiumResId = audioUiSettings.premiumLabelInlineImage,
			isBookmarkEnabled = audioUiSettings.features.contains(AmaliaPodcastUiFeature.Bookmark),
			position = createAccessibleDuration(0),
			duration = createAccessibleDuration(0),
		),
	)

	/**
	 * Read-only view of mutableState for the UI.
	 */
	val state: StateFlow<PodcastSingleEmbedState>
		get() = mutableState

	/**
	 * True while the user drags the seekbar; player progress updates are then ignored so they
	 * don't overwrite the dragged position.
	 */
	private var isTrackingSeekbar: Boolean = false

	private var player: AmaliaAudioPlayer? = null

	/**
	 * Coroutine collecting the current player's state flow; it is replaced together with the
	 * player.
	 */
	private var playerJob: Job? = null

	init {
		// Loading starts as soon as the ViewModel exists and is cancelled along with
		// viewModelScope.
		viewModelScope.launch {
			loadPodcast()
		}
	}

	private fun clearPlayer() {
		// The collector is cancelled before the player is disposed, so onStateChange stops
		// receiving that player's emissions.
		playerJob?.cancel()
		playerJob = null
		player?.dispose()
		player = null
	}

    /**
     * Packs a millisecond value with its compact text and its accessibility description, so the
     * visible and spoken durations come from the same number.
     */
    private fun createAccessibleDuration(
        millis: Long,
    ): AmaliaAccessibleDuration {
        return AmaliaAccessibleDuration(
            millis = millis,
            compactString = millis.toHHmSS(),
            contentDescription = contentDescriptionFormatter.formatDuration(millis),
        )
    }

	/**
	 * The date is formatted with the SDK's format locale and is used as the embed's subtitle.
	 */
	private val AmaliaAudioPlayable.publicationDate: String
		get() = publicationTimestamp.toDisplayDateString(
			locale = amaliaSdkSettings.formatLocale,
		)

	private fun loadBookmarkState(
		podcastEpisode: MyChannelsPodcastEpisode,
	) {
		// Without the bookmark feature, isBookmarked keeps its default and the provider is never
		// queried.
		if (state.value.isBookmarkEnabled) {
			viewModelScope.launch {
				// A null answer from the provider counts as not bookmarked.
				val isBookmarked = podcastBookmarkProvider.isSaved(
					podcastEpisode.podcastEpisode.id,
				) ?: false

				mutableState.update {
					it.copy(
						isBookmarked = isBookmarked,
					)
				}
			}
		}
	}

	private suspend fun loadPodcast() {
		// Suspends until the repository answers; it is called from init and again from
		// startPlaying when no player exists.
		when (val result = podcastRepository.getPodcastEpisode(
			id = mediaId,
		)) {
			is AmaliaResult.Failure -> {
				// The message shown to the user comes from a generic audio API exception, while
				// the actual throwable is only logged.
				onPodcastFailure(
					mediaId = mediaId,
					throwable = result.e,
				)
			}

			is AmaliaResult.Success -> {
				onPodcastSuccess(
					episode = result.value,
				)
			}
		}
	}

	private fun loadProgressHistory(
		podcastEpisode: MyChannelsPodcastEpisode,
	) {
		viewModelScope.launch {
			// Completion, saved position and duration are all looked up with this one history key.
			val key = playerHistoryKeyProvider.getKeyPodcast(
				id = podcastEpisode.podcastEpisode.id,
			)

			val hasBeenCompleted: Boolean = playerHistoryRepository.hasBeenCompleted(
				key = key,
			)

			val position: Long = playerHistoryRepository.getSavedProgressPosition(
				key = key,
			)

			// A duration stored in history takes precedence; otherwise the episode's own duration
			// is used.
			val duration: Long = playerHistoryRepository.getDurationOrNull(
				key = key,
			) ?: podcastEpisode.podcastEpisode.durationMs

			// Buffer fraction is zero because nothing is buffered yet; this update and player
			// progress both write the same fields, so the later of the two is what the UI shows.
			setProgress(
				position = position,
				duration = duration,
				bufferFraction = 0f,
				isFinished = hasBeenCompleted,
			)
		}
	}

	private fun onPodcastFailure(
		mediaId: String,
		throwable: Throwable,
	) {
		setError(
			error = AmaliaAudioApiException().toHumanReadable(
				stringProvider = stringProvider,
			),
		)

		log(
			"Failed to fetch podcast for single embed: $mediaId",
			throwable,
		)
	}

	private fun onPodcastSuccess(
		episode: MyChannelsPodcastEpisode,
	) {
		// Stored before the asynchronous loads below start, so a bookmark click can work as soon
		// as this returns.
		this.episode = episode

		val trackingParameters = AmaliaAudioTrackingParameters(
			sessionId = sessionId,
			startingMethod = AmaliaAudioTrackingParameters.StartingMethod.ClickToPlay,
			playbackMode = MCDPGAudioPlayerPlaybackMode.PodcastEmbedInline,
		)

		val playable = podcastPlayableMapper.toPlayable(
			data = episode,
			trackingParameters = trackingParameters,
		)

		// The tracking reducer is created and told the player is initialising; the reducer itself
		// is not kept.
		trackingReducerFactory
			.create(
				mediaId = playable.mediaId,
				trackingParameters = trackingParameters,
				playbackType = PlaybackType.Audio.Podcast,
			)
			.onInitPlayer()

		loadBookmarkState(
			podcastEpisode = episode,
		)

		loadProgressHistory(
			podcastEpisode = episode,
		)

		setMediaData(
			playable = playable,
		)

		// The player is set last, after the media data is already in the state.
		setPlayer(
			playable = playable,
		)
	}

	private fun onProgress(
		progress: AmaliaProgress,
		isFinished: Boolean,
	) {
		// While the user drags, the state's position belongs to the seekbar until onSeekStop.
		if (isTrackingSeekbar) return

		// Only finite progress updates the UI; unknown and infinite progress leave the last values
		// in place.
		when (progress) {
			is AmaliaProgress.Finite -> {
				val bufferFraction = progress.bufferedFraction

				setProgress(
					position = progress.position,
					duration = progress.duration,
					bufferFraction = bufferFraction,
					isFinished = isFinished,
				)
			}

			is AmaliaProgress.Unknown -> {
				// No-op
			}

			is AmaliaProgress.Infinite -> {
				// No-op
			}
		}
	}

	@Suppress("LongMethod")
	private fun onStateChange(
		playerState: AmaliaAudioPlayerState,
	) {
		val playbackState: AmaliaAudioPlayerPlaybackState = playerState.playbackState

		// isFinished is true only when the playback state is Completed.
		playerState
			.getProgressOrNull()
			?.let { progress: AmaliaProgress ->
				onProgress(
					progress = progress,
					isFinished = playbackState is AmaliaAudioPlayerPlaybackState.Content.Completed,
				)
			}

		val isError = playbackState is AmaliaAudioPlayerPlaybackState.Content.Error

		if (isError) {
			// Runs before the play state is computed; setError fills only the title and subtitle,
			// and only where they are blank.
			setError(
				error = playbackState.exception.toHumanReadable(
					stringProvider = stringProvider,
				),
			)
		}

		val isBuffering = playbackState is AmaliaAudioPlayerPlaybackState.Content.Buffering

		// Buffering and Seeking show Loading, Playing shows Playing, and every other state
		// (Paused, Completed, Error, Inactive) shows Idle.
		val playState = when {
			isBuffering || playbackState is AmaliaAudioPlayerPlaybackState.Content.Seeking -> {
				PodcastSingleEmbedState.PlayState.Loading
			}

			playbackState is AmaliaAudioPlayerPlaybackState.Content.Playing -> {
				PodcastSingleEmbedState.PlayState.Playing
			}

			else -> {
				PodcastSingleEmbedState.PlayState.Idle
			}
		}

		// The button stays enabled in every content state except Error, and it is disabled while
		// the player is Inactive.
		val isPlayButtonEnabled: Boolean = when (playbackState) {
			is AmaliaAudioPlayerPlaybackState.Content.Completed,
			is AmaliaAudioPlayerPlaybackState.Content.Seeking,
			is AmaliaAudioPlayerPlaybackState.Content.Buffering,
			is AmaliaAudioPlayerPlaybackState.Content.Paused,
			is AmaliaAudioPlayerPlaybackState.Content.Playing,
			-> true

			is AmaliaAudioPlayerPlaybackState.Content.Error,
			is AmaliaAudioPlayerPlaybackState.Inactive,
			-> false
		}

		mutableState.update {
			it.copy(
				playState = playState,
				isPlayButtonEnabled = isPlayButtonEnabled,
			)
		}
	}

	private fun setError(
		error: HumanReadableErrorMessage,
	) {
		// Blank fields are filled rather than overwritten, so an error after the media data has
		// loaded keeps the real title and subtitle; before that, the title gets the message and
		// the subtitle gets the error code.
		mutableState.update {
			it.copy(
				title = it.title.orEmpty().ifBlank { error.message },
				subtitle = it.subtitle.orEmpty()
					.ifBlank { error.errorCode.toString() },
			)
		}
	}

	private fun setMediaData(
		playable: AmaliaAudioPlayable,
	) {
		mutableState.update {
			it.copy(
				title = playable.title,
				subtitle = playable.publicationDate,
				imageUrl = playable.imageUrl,
				isLive = playable.isLive,
				isPremium = playable.isPremium,
			)
		}
	}

	private fun setPlayer(
		playable: AmaliaAudioPlayable,
	) {
		// Releases any earlier player, for example when startPlaying reloads the podcast.
		clearPlayer()

		player = playerCoordinator.getPlayer(
			playable = playable,
		)

		playerJob = viewModelScope.launch {
			// Each emitted player state is passed to onStateChange until playerJob is cancelled.
			player?.stateFlow?.collect(::onStateChange)
		}
	}

	private fun setProgress(
		position: Long,
		duration: Long,
		bufferFraction: Float,
		isFinished: Boolean,
	) {
		mutableState.update {
			it.copy(
				bufferFraction = bufferFraction,
				duration = createAccessibleDuration(duration),
				position = createAccessibleDuration(position),
				isFinished = isFinished,
			)
		}
	}

	private fun startPlaying() {
		viewModelScope.launch {
			// If for some reason we have no player, try again to load it before playing
			if (player == null) {
				loadPodcast()
			}

			val innerPlayer = player

			if (innerPlayer == null) {
				log(
					"Cannot play podcast with id: $mediaId - fetch and setup failed",
				)
			} else {
				// Shown right away so the button reacts before the auth gate and the player report
				// anything; later player states can replace it.
				mutableState.update {
					it.copy(
						// Set the play state to loading immediately
						playState = PodcastSingleEmbedState.PlayState.Loading,
					)
				}

				// Playing and the Play tracking event are applied only in the success callback; if
				// auth does not succeed, the state stays at Loading until the player emits a new
				// state.
				audioAuthGateStarter.playAudioContent(
					player = innerPlayer,
					onAuthSuccess = {
						mutableState.update {
							it.copy(
								playState = PodcastSingleEmbedState.PlayState.Playing,
							)
						}

						trackControl(Control.Play)
					},
				)
			}
		}
	}

	private fun trackControl(
		control: Control,
	) {
		// Without a player or its playable, the control event is silently dropped.
		val innerPlayer = player ?: return
		val playable = innerPlayer.playable ?: return

		playerControlTracking.notifyControlClicked(
			playable = playable,
			control = control,
		)
	}

	// region user interaction
	fun onBookmarkClick(
		isBookmarked: Boolean,
	) {
		val episode = episode ?: return
		val episodeData = episode.podcastEpisode ?: return

		viewModelScope.launch {
			// isBookmarked is the current status, so true means remove and false means add; the
			// state changes only when the provider reports success.
			if (isBookmarked) {
				val removed = podcastBookmarkProvider.remove(
					podcastId = episodeData.id,
					origin = MCDPGPodcastBookmarkActionOrigin.Embed,
				)

				if (removed) {
					mutableState.update { it.copy(isBookmarked = false) }
				}
			} else {
				val added = podcastBookmarkProvider.addEpisode(
					podcast = episodeData,
					origin = MCDPGPodcastBookmarkActionOrigin.Embed,
				)

				if (added) {
					mutableState.update { it.copy(isBookmarked = true) }
				}
			}
		}
	}

	override fun onCleared() {
		// Stops state collection and disposes the player when the ViewModel is destroyed.
		clearPlayer()
	}

	fun onPlayButtonClick(
		state: AmaliaPlayButtonState,
	) {
		// Only the Playing button state pauses; any other state, including loading and idle,
		// starts playback.
		if (state is AmaliaPlayButtonState.Playing) {
			player?.pause()
			trackControl(Control.Pause)
		} else {
			startPlaying()
		}
	}

	fun onSeekChange(
		progress: Float,
	) {
		// SeekStart is tracked once per drag, on the first change after the flag was cleared.
		if (!isTrackingSeekbar) {
			isTrackingSeekbar = true
			trackControl(Control.SeekStart)
		}

		// progress is a fraction of the duration: with a duration of 200000 ms and progress 0.25,
		// the position becomes 50000 ms.
		mutableState.update {
			it.copy(
				position = createAccessibleDuration(
					millis = (it.duration.millis * progress).roundToLong(),
				),
			)
		}
	}

	fun onSeekStop() {
		// Seeks to the position the drag left in the state, then lets player progress update the
		// UI again.
		player?.seek(state.value.position.millis)
		isTrackingSeekbar = false
		trackControl(Control.SeekRelease)
	}
	// endregion
}
