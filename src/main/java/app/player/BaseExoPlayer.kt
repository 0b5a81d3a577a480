/*
 * Wraps one ExoPlayer for a single media file: it builds the player lazily, prepares it, tracks
 * playback progress and turns player and touch events into PlayerCallback notifications. Callers
 * run initPlayer first, then start, which prepares the player if needed and hands off to the
 * subclass's startPlayback. release tears the player down but keeps the last position, so a later
 * initPlayer resumes there. A 300 ms Handler loop started by startProgressTracking reports the
 * start, quartile and progress events, and it shares its quartile counters with reset. Volume and
 * mute state live in finalVolume and isMuted and are applied again when the player first becomes
 * ready.
 */
package app.player

import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.utils.DeviceUtils
import app.utils.ThreadUtils
import gj.D_2
import gj.Q_2
import gj.q_2
import sj.f_2
import sj.n_2
import tv.melsadex.android.exoplayer2.ExoPlayer
import tv.melsadex.android.exoplayer2.MediaItem
import tv.melsadex.android.exoplayer2.PlaybackException
import tv.melsadex.android.exoplayer2.PlaybackParameters
import tv.melsadex.android.exoplayer2.Player
import tv.melsadex.android.exoplayer2.Timeline
import tv.melsadex.android.exoplayer2.upstream.DefaultDataSource
import tv.melsadex.android.exoplayer2.upstream.DefaultHttpDataSource
import tv.melsadex.sdk.utils.logger.MelsadexLog
import uj.t_2
import vj.x_2

internal abstract class BaseExoPlayer(protected var context: Context, mMediaFile: MediaFile, mPlayerListener: PlayerCallback?) : Player.Listener, PlayerEventListener, View.OnTouchListener {
    private var progressTimer: CountDownTimer? = null
    private var position: Long = 0
    private var resumePosition: Long = 0
    /**
     * Zero means the next quartile threshold has not been computed yet; the progress loop fills it
     * in from the duration on its first tick.
     */
    private var quartilePosition: Long = 0
    private var quartile: Int = 0

    private var isStartedEventCalled = false
    private val mediaFile: MediaFile
    protected var playerCallback: PlayerCallback?
        private set
    protected var isPlaying: Boolean = false
    protected var isCompleted: Boolean = false
    protected var isRendered: Boolean = false
    private var preparedForPlayer = false
    private var isReadyToPlay = false
    private var isVideoScaleSet = false
    /**
     * Starts muted, so a new player gets volume 0 until setVolume is called with a non-zero value.
     */
    private var isMuted = true
    private var touchStartInitialized = false
    private var touchStartX = 0f
    private var touchStartY = 0f
    protected var player: ExoPlayer? = null
        private set
    protected var videoScale: Float = 0F
        private set
    protected var container: ViewGroup? = null
    private var mediaSource: q_2? = null
    protected var handler: Handler? = null

    /**
     * Last volume requested through setVolume. It is kept even while no player exists, so
     * initPlayer and the ready state can apply it later.
     */
    private var finalVolume = 0f

    init {
        //init constructor
        mediaFile = mMediaFile
        playerCallback = mPlayerListener
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        //nothing here
    }

    override fun onSeekProcessed() {
        //nothing here
    }


    protected abstract fun startPlayback()

    /**
     * Called when the Player (Exoplayer) reports an error.
     */
    override fun onPlayerError(exoPlaybackException: PlaybackException) {
        if (playerCallback != null) {
            playerCallback!!.onError(
                exoPlaybackException.errorCode, exoPlaybackException.message
            )
        }
        // Any playback error ends this player; the callback hears of it first, because release
        // clears playerCallback.
        release()
    }

    open val isPlayingNow: Boolean
        get() = player?.playWhenReady == true && !isCompleted

    open val isPlayerNull: Boolean
        get() {
            return player == null
        }

    /**
     * Handler used to track the player progress on and inform our listeners if needed
     */
    fun startProgressTracking() {

        // Each call replaces the handler and restarts position at 0, so the loop treats the next
        // reading as a change.
        handler = Handler()
        position = 0
        handler!!.postDelayed(
            object : Runnable {
                override fun run() {
                    val current = player
                    // A tick does work only when the position has moved since the last tick;
                    // otherwise it just posts itself again after 300 ms.
                    if (current != null && position != current.currentPosition) {
                        val intervalMs = 300
                        position = current.currentPosition
                        // The start events fire once, and only after the subclass marks the video
                        // as rendered and the position has moved past zero.
                        if (isRendered && !isStartedEventCalled && position > 0) {
                            playerCallback?.onPlaybackStarted()
                            playerCallback?.onVideoStarted(current.duration)
                            isStartedEventCalled = true
                        }
                        // With a 20000 ms duration the first threshold is 5000. Passing it raises
                        // quartile to 1, fires onFirstQuartile and moves the threshold to 10000.
                        // Only one quartile is counted per tick, and a fourth crossing fires
                        // nothing.
                        if (0L == quartilePosition) {
                            quartilePosition = current.duration / 4
                        }
                        if (current.currentPosition > quartilePosition) {
                            quartile++
                            quartilePosition += current.duration / 4
                            when (quartile) {
                                1 -> playerCallback?.onFirstQuartile()
                                2 -> playerCallback?.onMidpoint()
                                3 -> playerCallback?.onThirdQuartile()
                            }
                        }
                        if (!isCompleted) {
                            playerCallback?.onProgress(current.currentPosition)
                        }
                        // The loop keeps running while the position is within the duration; past
                        // it, the handler is dropped and no further ticks are posted.
                        if (position <= current.duration) {
                            handler?.postDelayed(this, intervalMs.toLong())
                        } else {
                            handler = null
                        }
                        return
                    }
                    handler?.postDelayed(this, 300)
                }
            }, 300
        )
    }

    override fun initPlayer() {
        if (player == null) {
            val userAgent = DeviceUtils.getUserAgent(context)
            val mimeType = mediaFile.mimeType
            // Only mp4 and webm are accepted; any other mime type makes error() throw an
            // IllegalStateException before a player is built.
            mediaSource =
                when {
                    "video/mp4" == mimeType || "video/webm" == mimeType -> {
                        // This is the MediaSource representing the media to be played.
                        val httpDataSourceFactory =
                            DefaultHttpDataSource.Factory().setUserAgent(userAgent)
                        val dataSource = DefaultDataSource.Factory(context, httpDataSourceFactory)
                        val mediaItem = MediaItem.fromUri(mediaFile.mediaFileURI)
                        D_2.b_2(dataSource).b(mediaItem)
                    }
                    else -> error("Unsupported mimeType: ${mediaFile.mimeType}")
                }
            val parametersBuilder = f_2.e_2(context).f0(true)
            val trackSelection = f_2(context)
            trackSelection.M(parametersBuilder)
            val exoPlayer =
                ExoPlayer.Builder(context)
                    .setTrackSelector(trackSelection)
                    .g()
            exoPlayer.c(this)
            // resumePosition is 0 on the first build and holds the position saved by release
            // afterwards, so a rebuilt player continues where the old one stopped.
            exoPlayer.seekTo(this.resumePosition)
            // Applies the stored mute state at once, so a default player starts silent.
            exoPlayer.volume = if (isMuted) 0f else finalVolume
            player = exoPlayer
        }
    }

    /**
     * Counts as silent when muted or when the requested volume is zero, which can differ from the
     * player's current volume.
     */
    override fun isSilent(): Boolean {
        return finalVolume == 0f || isMuted
    }

    override fun preparePlayer() {
        val p = player
        // Preparing happens at most once per player, and not before initPlayer has created one.
        if (p == null || preparedForPlayer) {
            return
        }
        // Without the source built in initPlayer there is nothing to prepare, so the flag stays
        // false.
        val source = mediaSource ?: return
        // Prepare the player with the source.
        p.a(source)
        preparedForPlayer = true
        p.prepare()
    }

    override fun pause() {
        // The flag and the callback change at once on the calling thread, while the player itself
        // is paused on the main thread.
        isPlaying = false
        playerCallback?.onPause()
        ThreadUtils.runOnMainThread {
            player?.playWhenReady = false
        }
    }

    override fun release() {
        MelsadexLog.v(TAG, "release")
        isCompleted = false
        isRendered = false
        preparedForPlayer = false
        val p = player
        if (p != null) {
            // Clearing the callback first stops any later player or progress events from reaching
            // the listener.
            playerCallback = null
            progressTimer?.cancel()
            ThreadUtils.runOnMainThread {
                // The local p keeps the player for this block even though the field is cleared
                // below; the position saved here is what initPlayer seeks to next time.
                resumePosition = p.currentPosition
                p.b(this)
                p.release()
            }
            if (handler != null) {
                handler!!.removeCallbacksAndMessages(null)
            }
        }
        player = null
    }

    override fun reset() {
        ThreadUtils.runOnMainThread {
            isCompleted = false
            // The quartile counters go back to zero only when a player exists, so quartile events
            // can fire again on replay.
            player?.let {
                it.seekTo(0)
                quartilePosition = 0
                quartile = 0
            }
            isRendered = false
            isStartedEventCalled = false
        }
    }

    override fun setVolume(volume: Float) {
        ThreadUtils.runOnMainThread {
            // A volume of exactly 0 counts as muted; any other value unmutes and is stored even
            // when no player exists yet.
            isMuted = volume == 0f
            finalVolume = volume
            player?.let {
                if (progressTimer != null) {
                    progressTimer!!.cancel()
                }
                it.volume = finalVolume
                if (finalVolume == 0f) {
                    playerCallback?.onMute()
                } else {
                    playerCallback?.onUnmute()
                }
            }
        }
    }

    override fun start() {
        // Lets callers skip preparePlayer; start prepares on demand and then leaves the actual
        // playback to the subclass.
        if (!preparedForPlayer) {
            preparePlayer()
        }
        isPlaying = true
        startPlayback()
    }

    /************ Exoplayer lib listener    */
    override fun onTracksChanged(
        trackGroups: Q_2,
        trackSelections: n_2
    ) {
        // Returns as soon as any format in any group passes the t_2.j check. Only when no format
        // passes, including when there are no groups, is onNoSupportedTrack reported.
        for (groupIndex in 0 until trackGroups.a) {
            val trackGroup = trackGroups.b(groupIndex)
            for (format in 0 until trackGroup.a) {
                if (t_2.j(trackGroup.b(format).l)) {
                    return
                }
            }
        }
        if (playerCallback != null) {
            playerCallback!!.onNoSupportedTrack()
        }
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        // nothing here
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                // Ready is reported only the first time; isReadyToPlay is never cleared here, so
                // rebuffering back to ready stays silent.
                if (!isReadyToPlay) {
                    isReadyToPlay = true
                    playerCallback?.onReady()

                    player?.let {
                        playerCallback?.onDurationAvailable(it.duration)

                        // Applies the stored mute state again once the player is ready, keeping
                        // finalVolume at 0 while muted.
                        if (isMuted) {
                            it.volume = 0f
                            finalVolume = 0.0f
                        } else {
                            it.volume = finalVolume
                        }
                    }
                }
            }
            // isCompleted keeps the end events to one per playback; reset and release clear it.
            Player.STATE_ENDED -> if (!isCompleted) {
                isCompleted = true
                player?.let { playerCallback?.onProgress(it.currentPosition) }
                playerCallback?.onComplete()
                playerCallback?.onPlaybackEnded()
            }
        }
        MelsadexLog.d(TAG, "Player state change : $playbackState")
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        //nothing here
    }

    override fun onPositionDiscontinuity(reason: Int) {}

    override fun onRenderedFirstFrame() {}

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Detects a tap: a press followed by a release with no movement of more than 10 pixels on
        // either axis.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = event.x
                touchStartY = event.y
                touchStartInitialized = true
                // Returning true on press is what lets this listener receive the later move and
                // release events.
                return true
            }
            MotionEvent.ACTION_UP -> {
                // A click is reported only if the press was not cancelled by movement and a player
                // still exists.
                if (touchStartInitialized && !isPlayerNull) {
                    playerCallback?.onPlayerClick()
                    return true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Moving more than 10 pixels from the press point cancels the tap, so the
                // following release reports no click.
                if (touchStartInitialized &&
                    (Math.abs(touchStartX - event.x) > 10.toFloat() || Math.abs(touchStartY - event.y) > 10.toFloat())
                ) {
                    touchStartInitialized = false
                }
            }
            else -> return false
        }
        return false
    }

    override fun onVideoSizeChanged(videoSize: x_2) {
        // Only the first reported video size that differs from the current scale is taken.
        if (!isVideoScaleSet) {
            // With a = 1920, b = 1080 and d = 1 the ratio is about 1.778, and videoScale becomes
            // 1.778 × 1. The scale is taken once, while the callback hears every size change.
            val ratio = videoSize.a.toFloat() / videoSize.b
            if (videoScale != ratio) {
                videoScale = ratio * videoSize.d
                isVideoScaleSet = true
            }
        }
        playerCallback?.onVideoSizeChanged(
            videoSize.a, videoSize.b,
            videoSize.d
        )
    }

    companion object {
        private const val TAG = "AdExoPlayer"
    }

}
