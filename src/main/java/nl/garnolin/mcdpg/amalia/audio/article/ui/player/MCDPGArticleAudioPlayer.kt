/*
 * Fetches the article audio item for one publication, gets a player for it from the coordinator
 * and exposes a single UI `state` flow built from three inputs: the fetch result, the player's own
 * state and whether the auth gate is running. Each of those inputs is an observable property, so
 * any assignment calls `updateState`, which recomputes the state on the IO scope under a mutex and
 * publishes it on the main dispatcher. A fetch starts as soon as the instance is created, and runs
 * again on `retryFetch` or when `play` finds no player; after a successful retry, playback goes
 * through the auth gate. `dispose` cancels all work and releases the player.
 */
package nl.garnolin.mcdpg.amalia.audio.article.ui.player

import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import nl.garnolin.mcdpg.amalia.assets.AmaliaContentDescriptionFormatter
import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.AmaliaArticleAudioItem
import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.AmaliaArticleAudioMapper
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.AmaliaArticleAudioRepository
import nl.garnolin.mcdpg.amalia.audio.article.data.tracking.AmaliaArticleAudioResolverTracking
import nl.garnolin.mcdpg.amalia.audio.article.ui.model.MCDPGArticleAudioPlaybackState
import nl.garnolin.mcdpg.amalia.audio.article.ui.model.MCDPGArticleAudioState
import nl.garnolin.mcdpg.amalia.audio.playback.auth.AmaliaAudioAuthGateStarter
import nl.garnolin.mcdpg.amalia.ext.toHHmSS
import nl.garnolin.mcdpg.amalia.media.data.playback.mapper.PlayerHistoryKeyProvider
import nl.garnolin.mcdpg.amalia.media.data.playback.repository.PlayerHistoryRepository
import nl.garnolin.mcdpg.amalia.model.AmaliaAccessibleDuration
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioTrackingParameters
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.MCDPGAudioPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.AmaliaAudioPlayer
import nl.garnolin.mcdpg.amalia.player.modern.audio.playercoordinator.AudioPlayerCoordinator
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerState
import nl.garnolin.mcdpg.amalia.player.modern.model.ext.remainingMillis
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgress
import nl.garnolin.mcdpg.amalia.player.modern.tracking.session.AmaliaPlayerModernSessionIdProvider
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

/**
 * Construction already starts tracking and a fetch on the IO scope, so every instance needs a
 * matching `dispose` call to stop that work.
 */
internal class MCDPGArticleAudioPlayer(
  private val itemMetadata: MCDPGArticleAudioMetadata,
  private val articleAudioRepository: AmaliaArticleAudioRepository,
  private val articleAudioMapper: AmaliaArticleAudioMapper,
  private val sessionIdFactory: AmaliaPlayerModernSessionIdProvider,
  private val resolverTrackingFactory: AmaliaArticleAudioResolverTracking.Factory,
  private val playerHistoryRepository: PlayerHistoryRepository,
  private val playerHistoryKeyProvider: PlayerHistoryKeyProvider,
  private val mainDispatcher: CoroutineDispatcher,
  private val ioDispatcher: CoroutineDispatcher,
  private val playerCoordinator: AudioPlayerCoordinator,
  private val audioAuthGateStarter: AmaliaAudioAuthGateStarter,
  private val contentDescriptionFormatter: AmaliaContentDescriptionFormatter,
) {

  /**
   * Stays null until a fetch succeeds; each later successful fetch replaces it, and the old player
   * is stopped and disposed.
   */
  private var player: AmaliaAudioPlayer? = null

  /** Collects the state of the current [player] into [playerState]. */
  private var playerStateCollectJob: Job? = null

  /**
   * Created once per instance and shared through `trackingParameters` by both the resolver
   * tracking and every playable mapped in `fetchAudioItem`.
   */
  private val sessionId = sessionIdFactory.new()

  private val trackingParameters =
    AmaliaAudioTrackingParameters(
      sessionId = sessionId,
      startingMethod = AmaliaAudioTrackingParameters.StartingMethod.ClickToPlay,
      playbackMode = MCDPGAudioPlayerPlaybackMode.ArticleAudioEmbed,
    )

  private val resolverTracking = resolverTrackingFactory.create(trackingParameters)

  private val publicationId = itemMetadata.publicationId

  /**
   * Owns the collector, the fetches and the state updates; cancelling it in `dispose` ends all of
   * them.
   */
  private val scope: CoroutineScope = CoroutineScope(ioDispatcher)

  /** Runs state updates one at a time, so a later update is never overwritten by an older one. */
  private val updateStateMutex = Mutex()

  /** Runs fetches one at a time, so only one fetch assigns [player] and its collector at once. */
  private val fetchMutex = Mutex()

  /** Latest state of [player]; every change triggers an [updateState] call. */
  private var playerState by updatesState<AmaliaAudioPlayerState?>(null)

  /** Result of fetching the article audio item; every change triggers an [updateState] call. */
  private var fetchState: FetchState by updatesState<FetchState>(value = FetchState.InProgress)

  /**
   * `InProgress` maps to Loading, `Failure` maps to Error, and `Success` keeps the item so its
   * duration can be shown before the player reports anything.
   */
  private sealed interface FetchState {
    object InProgress : FetchState

    data class Success(val item: AmaliaArticleAudioItem) : FetchState

    data class Failure(val error: Throwable) : FetchState
  }

  /**
   * This property will only be set to true in between [startPlayback] and the callback of
   * [AmaliaAudioAuthGateStarter.playAudioContent], the latter method will handle the auth flow.
   */
  private var isCheckingAuth by updatesState(false)

  /** Backing flow of [state], updated on [mainDispatcher] by [updateState]. */
  private val stateMutable = MutableStateFlow<MCDPGArticleAudioState>(MCDPGArticleAudioState.Loading)

  val state = stateMutable.asStateFlow()

  init {
    resolverTracking.onInit(publicationId)
    // Holding `fetchMutex` and checking for null means this first fetch is skipped if a
    // `retryFetch` got the lock first and already set up a player.
    scope.launch { fetchMutex.withLock { if (player == null) fetchAudioItem() } }
  }

  /** Disposes the player, and cleans up its reference. */
  private fun disposePlayer() {
    player?.dispose()
    player = null
  }

  /**
   * Callers must hold `fetchMutex`. Setting `InProgress` first makes a retry show Loading again,
   * while the player is still null or inactive.
   */
  private suspend fun fetchAudioItem() {
    fetchState = FetchState.InProgress

    val itemResult = articleAudioRepository.fetchArticleAudioItem(publicationId)

    when (itemResult) {
      is AmaliaResult.Failure -> {
        log("Failed to fetch article audio item: $publicationId", throwable = itemResult.e)
        resolverTracking.onError(itemResult.e)
        fetchState = FetchState.Failure(itemResult.e)
      }
      is AmaliaResult.Success -> {
        val item = itemResult.value
        val amaliaAudioPlayable =
          articleAudioMapper.itemToPlayable(itemMetadata, item, trackingParameters)
        // `fetchState` becomes `Success` before the new player is assigned, so the Ready state can
        // be computed from the item's duration meanwhile.
        fetchState = FetchState.Success(item)
        val newPlayer = playerCoordinator.getPlayer(amaliaAudioPlayable)

        // The old collector is cancelled before the new one starts, so states from the replaced
        // player no longer write into `playerState`.
        playerStateCollectJob?.cancel("Player changed")
        playerStateCollectJob = scope.launch { newPlayer.stateFlow.collect { playerState = it } }

        // The old player is stopped before it is disposed, and only then is the new one assigned,
        // so there is never more than one live player here.
        player?.stop()
        disposePlayer()

        player = newPlayer
      }
    }
  }

  /**
   * The player's state wins whenever it reports content. Completed and Seeking both show as
   * Paused. The fetch result is used only when the player is null or Inactive.
   */
  private suspend fun getNewState(): MCDPGArticleAudioState {
    return when (val playbackState = playerState?.playbackState) {
      is AmaliaAudioPlayerPlaybackState.Content.Completed ->
        MCDPGArticleAudioState.Ready(
          remainingDuration = getRemainingDuration(playbackState.progress),
          playbackState = MCDPGArticleAudioPlaybackState.Paused,
        )
      is AmaliaAudioPlayerPlaybackState.Content.Seeking ->
        MCDPGArticleAudioState.Ready(
          remainingDuration = getRemainingDuration(playbackState.progress),
          playbackState = MCDPGArticleAudioPlaybackState.Paused,
        )
      is AmaliaAudioPlayerPlaybackState.Content.Paused ->
        MCDPGArticleAudioState.Ready(
          remainingDuration = getRemainingDuration(playbackState.progress),
          playbackState = MCDPGArticleAudioPlaybackState.Paused,
        )
      is AmaliaAudioPlayerPlaybackState.Content.Playing ->
        MCDPGArticleAudioState.Ready(
          remainingDuration = getRemainingDuration(playbackState.progress),
          playbackState = MCDPGArticleAudioPlaybackState.Playing,
        )
      is AmaliaAudioPlayerPlaybackState.Content.Error ->
        MCDPGArticleAudioState.Error(playbackState.exception)
      is AmaliaAudioPlayerPlaybackState.Content.Buffering -> MCDPGArticleAudioState.Loading
      is AmaliaAudioPlayerPlaybackState.Inactive,
      null -> {
        when (val currentFetchState = fetchState) {
          is FetchState.Failure -> MCDPGArticleAudioState.Error(currentFetchState.error)
          is FetchState.InProgress -> MCDPGArticleAudioState.Loading
          is FetchState.Success -> {
            // This shows Loading only while the player is null or inactive, so a gate that ends
            // without playback drops back to Ready once the callback clears the flag.
            if (isCheckingAuth) {
              MCDPGArticleAudioState.Loading
            } else {
              val item = currentFetchState.item
              val remainingDuration = loadRemainingDuration(item)
              MCDPGArticleAudioState.Ready(
                remainingDuration = getRemainingDuration(remainingDuration),
                playbackState = MCDPGArticleAudioPlaybackState.Paused,
              )
            }
          }
        }
      }
    }
  }

  private fun getRemainingDuration(progress: AmaliaProgress): AmaliaAccessibleDuration {
    return getRemainingDuration(progress.remainingMillis)
  }

  /**
   * Keeps the raw millis alongside the compact text and the spoken description from the formatter,
   * so all three always describe the same value.
   */
  private fun getRemainingDuration(millis: Long): AmaliaAccessibleDuration {
    val remaining = millis.toHHmSS()
    val remainingAccessibility = contentDescriptionFormatter.formatDuration(millis)
    return AmaliaAccessibleDuration(
      millis = millis,
      compactString = remaining,
      contentDescription = remainingAccessibility,
    )
  }

  /**
   * A saved remaining time of 0 counts as no history. For example, a saved value of 0 gives
   * `item.duration`, while a saved 45000 gives 45000.
   */
  private suspend fun loadRemainingDuration(item: AmaliaArticleAudioItem): Long {
    val remaining = item.duration
    val historyKey = playerHistoryKeyProvider.getKeyArticle(publicationId)
    return playerHistoryRepository.getSavedRemaining(historyKey).takeIf { it != 0L }
      ?: remaining
  }

  /** This method does not assume player is prepared. Checks are done within. */
  private fun startPlayback() {
    // Captured in a local so the launched coroutine uses the player that existed at call time,
    // even if a fetch swaps `player` meanwhile.
    val currentPlayer = player

    if (currentPlayer != null) {
      // Set before the launch so the next recomputed state is already Loading. Only the gate's
      // callback sets it back to false.
      isCheckingAuth = true
      // The auth gate is started on the main dispatcher, while the rest of this class runs on the
      // IO scope.
      scope.launch(mainDispatcher) {
        audioAuthGateStarter.playAudioContent(currentPlayer) { isCheckingAuth = false }
      }
    } else {
      log("Cannot start playback - player is null")
    }
  }

  /** Spawns new coroutine that emits on a given [mainDispatcher] */
  internal fun updateState() {
    // Each call launches its own coroutine. The mutex makes computations run one at a time, and
    // each result is published before the lock is released, so results appear in lock order.
    scope.launch {
      updateStateMutex.withLock {
        val newState = getNewState()
        withContext(mainDispatcher) { stateMutable.value = newState }
      }
    }
  }

  /**
   * `Delegates.observable` calls `onChange` after every assignment, even when the new value equals
   * the old one, so every player state emission causes a recompute.
   */
  private fun <T> updatesState(value: T) =
    Delegates.observable(value, onChange = { _, _, _ -> updateState() })

  /**
   * The scope is cancelled first, which stops the collector and any pending updates. `state` then
   * keeps its last published value.
   */
  fun dispose() {
    scope.cancel("Player is disposed for: $publicationId")
    disposePlayer()
  }

  fun pause() {
    player?.pause()
  }

  /**
   * A null player means no fetch has succeeded yet, so this fetches again and starts playback only
   * if that fetch succeeds.
   */
  fun play() {
    if (player == null) {
      retryFetch()
    } else {
      startPlayback()
    }
  }

  /**
   * This method will modify [fetchState] which will trigger an asychronous [updateState] call,
   * which in turn will update [state].
   */
  fun retryFetch() {
    // The fetch runs under the lock, but `startPlayback` runs after the lock is released, so a
    // concurrent fetch waiting for the lock is not held up by the auth gate.
    scope.launch {
      fetchMutex.withLock { fetchAudioItem() }
      if (fetchState is FetchState.Success) {
        startPlayback()
      }
    }
  }
}
