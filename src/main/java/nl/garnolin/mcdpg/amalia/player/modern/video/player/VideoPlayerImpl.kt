/*
 * Wraps an ExoPlayer behind AmaliaVideoPlayer. Each command goes to the ExoPlayer and is also
 * reported as an action to a state machine, whose listener pushes the new state into stateFlow.
 * attach() builds a fresh ExoPlayer for a view provider and carries over the position and playing
 * status of any previous one. Until attach() has run, every call through requirePlayer or
 * requireTrackManager throws. Player events arrive through VideoPlayerListener and ad events
 * through VideoPlayerAdListener, and both feed onStateAction. While playing, a coroutine on
 * mainDispatcher turns progress ticks into Progress actions.
 */
package nl.garnolin.mcdpg.amalia.player.modern.video.player

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.player.common.playbackspeed.AmaliaPlayerSpeed
import nl.garnolin.mcdpg.amalia.player.common.volume.AmaliaPlayerVolume
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgress
import nl.garnolin.mcdpg.amalia.player.modern.video.mapper.VideoMediaItemMapper
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerState
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerStateAction
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoTrack
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoTracks
import nl.garnolin.mcdpg.amalia.player.modern.video.state.VideoPlayerStateListener
import nl.garnolin.mcdpg.amalia.player.modern.video.state.VideoPlayerStateMachine
import nl.garnolin.mcdpg.amalia.player.modern.video.view.AmaliaVideoViewProvider

internal class VideoPlayerImpl(
    private val context: Context,
    override val playable: AmaliaVideoPlayable,
    private val progressTicker: VideoPlayerProgressTicker,
    private val onPlay: (AmaliaVideoPlayer) -> Unit,
    private val onRelease: (AmaliaVideoPlayer) -> Unit,
    private val exoPlayerFactory: VideoExoPlayerFactory,
    private val mediaItemMapper: VideoMediaItemMapper,
    private val trackManagerFactory: VideoPlayerTrackManager.Factory,
    adsLoaderFactory: VideoPlayerAdsLoaderFactory,
    mainDispatcher: CoroutineDispatcher,
    stateMachineFactory: VideoPlayerStateMachine.Factory
) : AmaliaVideoPlayer {

    /**
     * Null until the first attach(), and replaced by each later attach().
     */
    private var exoPlayer: ExoPlayer? = null
    /**
     * At most one ticker job runs at a time, because startProgressTicker cancels any previous job
     * before launching a new one.
     */
    private var progressTickerJob: Job? = null
    private var trackManager: VideoPlayerTrackManager? = null

    /**
     * Starts from the playable's default state; within this class only stateListener writes new
     * values.
     */
    override val stateFlow = MutableStateFlow(AmaliaVideoPlayerState.default(playable))

    override val state: AmaliaVideoPlayerState
        get() = stateFlow.value

    /**
     * All progress collection runs in this scope, and dispose() cancels it for good.
     */
    private val coroutineScope = CoroutineScope(mainDispatcher)

    internal val stateMachine = stateMachineFactory.create(playable)

    private val stateListener = VideoPlayerStateListener { newState ->
        stateFlow.value = newState
    }

    /**
     * Ad events take the same path as player events: onStateAction, then the state machine.
     */
    private val adListener = VideoPlayerAdListener(::onStateAction)

    private val adsLoader = adsLoaderFactory.create(
        eventListener = adListener,
        errorListener = adListener
    )

    init {
        // Registered in init, so the state from the very first action onward reaches stateFlow.
        stateMachine.addStateListener(stateListener)
    }

    /**
     * This function relays actions to the [VideoPlayerStateMachine], in order to
     * update the [state].
     */
    internal fun onStateAction(action: AmaliaVideoPlayerStateAction) {
        stateMachine.onAction(action)
    }

    /**
     * Throws until attach() has created a track manager for the current player.
     */
    override val tracks: AmaliaVideoTracks
        get() = requireTrackManager().getTracks()

    private fun requirePlayer() = requireNotNull(exoPlayer) {
        "Player is not initialized, did you forget to call prepare()?"
    }

    private fun requireTrackManager() = requireNotNull(trackManager) {
        "Track manager is not initialized, did you forget to call prepare()?"
    }

    /**
     * Only Finite progress becomes a Progress action and other kinds are dropped; the live flag is
     * read from the player at each tick.
     */
    private fun startProgressTicker(player: ExoPlayer) {
        progressTickerJob?.cancel()
        progressTickerJob = coroutineScope.launch {
            progressTicker.start(player).collect { progress ->
                if (progress is AmaliaProgress.Finite) {
                    stateMachine.onAction(
                        AmaliaVideoPlayerStateAction.Progress(
                            position = progress.position,
                            duration = progress.duration,
                            bufferedFraction = progress.bufferedFraction,
                            live = player.isCurrentMediaItemLive
                        )
                    )
                }
            }
        }
    }

    private fun stopProgressTicker() {
        progressTickerJob?.cancel()
        progressTickerJob = null
    }

    /**
     * Example: if the previous player was at 42000 ms and playing, the new player gets the media
     * item without reset, is prepared, restarts the ticker with playWhenReady true, and seeks to
     * 42000. On the first attach both values are null, so the item is set with reset and the
     * ticker is stopped.
     */
    override fun attach(viewProvider: AmaliaVideoViewProvider) {
        val previousPlayer = exoPlayer

        val startFromPosition = previousPlayer?.currentPosition
        val playing = previousPlayer?.isPlaying

        // The old player is released before the new one is built, as both share one track selector.
        previousPlayer?.release()

        val player = exoPlayerFactory.create(
            context = context,
            adsLoader = adsLoader,
            adViewProvider = viewProvider
        )

        val listener = VideoPlayerListener(player, ::onStateAction)

        player.addListener(listener)

        // The ads loader is pointed at the new player before its media item is set.
        adsLoader.setPlayer(player)

        // The previous track manager is dropped; the new one works on the new player.
        trackManager = trackManagerFactory.create(player)

        player.setMediaItem(
            mediaItemMapper.map(playable),
            startFromPosition == null // reset = startFromPosition == null
        )
        player.setVideoSurfaceView(viewProvider.surfaceView)
        player.prepare()

        // playing is nullable, so comparing with true treats "no previous player" as not playing.
        if (playing == true) {
            startProgressTicker(player)
            player.playWhenReady = true
        } else {
            stopProgressTicker()
        }

        // The seek runs after prepare() to restore the previous player's position on the new one.
        startFromPosition?.let { position ->
            player.seekTo(position)
        }

        // Assigned last, so requirePlayer() returns the old, already released player while attach()
        // runs.
        exoPlayer = player
    }

    override fun disableSubtitleTrack() {
        requireTrackManager().disableSubtitleTrack()
    }

    /**
     * The ticker and scope are cancelled before the state machine is disposed, so no further
     * Progress actions are sent to it. onRelease is called only after the player and ads loader
     * are released.
     */
    override fun dispose() {
        stopProgressTicker()
        coroutineScope.cancel()

        stateMachine.dispose()

        exoPlayer?.release()

        adsLoader.release()

        onRelease(this)
    }

    override val playableId: String
        get() = playable.playableId

    /**
     * The Pause action is sent directly rather than waiting for a listener callback, and stopping
     * the ticker freezes the reported progress.
     */
    override fun pause() {
        requirePlayer().pause()
        stateMachine.onAction(AmaliaVideoPlayerStateAction.Pause)

        stopProgressTicker()
    }

    /**
     * No Play action is sent here; the playing state arrives through VideoPlayerListener when
     * ExoPlayer reports it.
     */
    override fun play() {
        requirePlayer().let { player ->
            player.play()
            startProgressTicker(player)
        }

        onPlay(this)
    }

    /**
     * Sent right away, so the state holds the new position before the next progress tick.
     */
    override fun seek(positionMillis: Long) {
        requirePlayer().seekTo(positionMillis)
        stateMachine.onAction(AmaliaVideoPlayerStateAction.Seek(positionMillis))
    }

    override fun selectAdaptiveQuality() {
        requireTrackManager().selectAdaptiveQuality()
    }

    override fun selectTrack(track: AmaliaVideoTrack) {
        requireTrackManager().selectTrack(track)
    }

    /**
     * ExoPlayer will also report this speed through VideoPlayerListener, so the same
     * SetPlaybackSpeed action can reach the state machine twice.
     */
    override fun setPlaybackSpeed(speed: AmaliaPlayerSpeed) {
        requirePlayer().setPlaybackSpeed(speed.value)
        stateMachine.onAction(AmaliaVideoPlayerStateAction.SetPlaybackSpeed(speed))
    }

    override fun setVolume(volume: AmaliaPlayerVolume) {
        requirePlayer().setVolume(volume.value)
        stateMachine.onAction(AmaliaVideoPlayerStateAction.SetVolume(volume))
    }

    /**
     * As in pause(), the ticker stops, so no progress is reported after a stop.
     */
    override fun stop() {
        requirePlayer().stop()
        stateMachine.onAction(AmaliaVideoPlayerStateAction.Stop)

        stopProgressTicker()
    }
}
