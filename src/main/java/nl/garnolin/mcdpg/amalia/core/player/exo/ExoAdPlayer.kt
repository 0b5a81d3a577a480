/*
 * Plays IMA video ads through an ExoPlayer instance and reports playback back to the IMA SDK as
 * VideoAdPlayer callbacks. loadAd prepares a progressive source from the ad URL and starts
 * playback. ExoPlayer state changes then drive the isPlaying setter, which emits onPlay, onResume
 * or onPause, and STATE_ENDED emits onEnded. playAd starts a 250 ms timer whose ticks post
 * onAdProgress to the main looper, and pauseAd, stopAd and release cancel it. Each loadAd resets
 * the shared readiness and play-history flags and replaces the current ad.
 */
package nl.garnolin.mcdpg.amalia.core.player.exo

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.view.TextureView

import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

import java.util.Timer
import java.util.TimerTask

import nl.garnolin.mcdpg.amalia.ads.view.AdVideoViewManager
import nl.garnolin.mcdpg.amalia.core.core.AmaliaSdk
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy

internal class ExoAdPlayer(val playerManager: PlayerManagerLegacy): VideoAdPlayer, Player.EventListener {
    private val mainHandler = Handler(AmaliaSdk.context.mainLooper)
    private val exoAudioAttributes: AudioAttributes = AudioAttributes.Builder()
        .setContentType(C.CONTENT_TYPE_MOVIE)
        .setUsage(C.USAGE_MEDIA)
        .build()

    /**
     * Gates the pause and play callbacks and the progress value; only STATE_READY sets it and only
     * loadAd clears it.
     */
    var isReady: Boolean = false
    var isBuffering: Boolean = false
    /**
     * Lets onPlaying tell a first start (onPlay) from a later one (onResume) within the same ad.
     */
    var hasPlayed: Boolean = false
    /**
     * The setter acts only on a real change, so repeated state events with the same playWhenReady
     * emit nothing; a change made while isReady is false is recorded but sends no callback.
     */
    var isPlaying: Boolean = false
        set(value) {
            if(value != field){
                field = value
                if(value){
                    onPlaying()
                } else {
                    onPaused()
                }
            }
        }

    /**
     * The context getter declared further down has no backing field, so it can already be read
     * while this initializer runs.
     */
    val exo: SimpleExoPlayer = SimpleExoPlayer.Builder(context).build()
    var isIdle: Boolean = true
    var callbacks: ArrayList<VideoAdPlayer.VideoAdPlayerCallback> = ArrayList()
    var currentAd: AdMediaInfo? = null

    private fun onPaused() {
        if(isReady){
            callbacks.forEach(fun(it: VideoAdPlayer.VideoAdPlayerCallback) { it.onPause(currentAd) })
        }
    }

    private fun onPlaying() {
        if(isReady) {
            // The flag is read once before the loop so every callback gets the same event, and it
            // is set only after all of them are notified.
            val resumed = hasPlayed
            callbacks.forEach {
                if(resumed){
                    it.onResume(currentAd)
                } else {
                    it.onPlay(currentAd)
                }
            }
            hasPlayed = true
        }
    }

    private fun onEnded() {
        callbacks.forEach(fun(it: VideoAdPlayer.VideoAdPlayerCallback) { it.onEnded(currentAd) })
    }

    /**
     * Read through playerManager on each access, so the listener in use is whatever the state
     * machine holds at that moment.
     */
    private val analyticsListener
        get() = playerManager.stateMachine.trackingReceiver.adPlayerAnalytics

    private val context: Context
        get() = AmaliaSdk.context

    private val mediaSource: AmaliaMediaSource?
        get() = playerManager.src

    private fun getTextureView(): TextureView? {
        return AdVideoViewManager.instance.adLayer
    }
    var timer: Timer? = null

    init {
        // Audio focus is only handled when the source explicitly disables auto-mute.
        exo.setAudioAttributes(exoAudioAttributes, mediaSource?.playbackOptions?.autoMute == false)
        exo.addAnalyticsListener(analyticsListener)
    }

    override fun addCallback(videoAdPlayerCallback: VideoAdPlayer.VideoAdPlayerCallback?) {
        if (videoAdPlayerCallback != null) {
            callbacks.add(videoAdPlayerCallback)
        }
    }

    /**
     * Volume becomes 0 or 1 through currentVolume, which also updates audio-focus handling, and
     * callbacks get 0 or 100.
     */
    fun setIsMuted(muted: Boolean) {
        exo.volume = if (muted) 0f else 1f
        currentVolume = exo.volume
        callbacks.forEach(fun(it: VideoAdPlayer.VideoAdPlayerCallback) {
            it.onVolumeChanged(currentAd, if (muted) 0 else 100)
        })
    }

    override fun getAdProgress(): VideoProgressUpdate {
        // isReady is set on STATE_READY and cleared when a new ad is loaded.
        return if (!isReady) {
            VideoProgressUpdate.VIDEO_TIME_NOT_READY
        } else {
            VideoProgressUpdate(exo.currentPosition, exo.duration)
        }
    }

    override fun getVolume(): Int {
        // ExoPlayer volume is a 0..1 float, so for example 0.5 is reported as 50.
        return (currentVolume * 100).toInt()
    }

    /**
     * Audio focus is requested only while the volume is above zero, so a muted ad does not take
     * focus from other audio.
     */
    var currentVolume: Float
        get() = exo.volume
        set(value) {
            exo.setAudioAttributes(exoAudioAttributes, value > 0);
            exo.volume = value;
        }

    private fun startTracking() {
        // Stops a repeated playAd from starting a second timer.
        if( timer != null) return

        timer = Timer().apply {
            // The first tick comes after 250 ms, and later ticks follow every 250 ms on the
            // timer's own thread.
            schedule(object: TimerTask() {
                override fun run() {
                    try {
                        // The timer thread only posts, and the callback list and getAdProgress are
                        // read inside the posted block, so both are read on the main looper.
                        postToMain { callbacks.forEach { callback -> currentAd?.let { ad ->
                            callback.onAdProgress(ad, getAdProgress())
                        } } }
                    } catch (e: Exception) {
                        // Any failure while posting cancels the timer, so progress stops until
                        // playAd starts tracking again.
                        stopTracking()
                    }
                }
            }, 250, 250)
        }
    }

    private fun stopTracking() {
        timer?.cancel()
        timer = null
    }

    private fun postToMain(runnable: () -> Unit) {
        mainHandler.post { runnable() }
    }

    /**
     * The texture view and player listener are bound even when adMediaInfo is null, but only a
     * non-null ad is prepared and played.
     */
    override fun loadAd(adMediaInfo: AdMediaInfo?, adPodInfo: AdPodInfo?) {
        currentAd = adMediaInfo
        hasPlayed = false
        isReady = false
        exo.addListener(this)
        exo.setVideoTextureView(getTextureView())
        if (adMediaInfo != null) {
            val context = context
            val dataSourceFactory = DefaultDataSourceFactory(context, Util.getUserAgent(context, "mychannels-ima-ads"))
            val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(adMediaInfo.url))
            // Both flags are true, so the position and the previous playlist and state are reset
            // before the new ad plays.
            exo.prepare(mediaSource, true, true)
            exo.playWhenReady = true
        }
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Playing follows playWhenReady, not the playback state, so buffering while playWhenReady
        // is true still counts as playing.
        this.isPlaying = playWhenReady

        // The reducer is notified before the local flags below are updated.
        playerManager.stateMachine.adStateReducer.onAdPlayerStateChanged(playWhenReady, playbackState)

        when (playbackState) {
            Player.STATE_IDLE -> {
                isIdle = true
            }
            Player.STATE_BUFFERING -> {
                isBuffering = true
            }
            Player.STATE_READY -> {
                isIdle = false
                isReady = true
                isBuffering = false
            }

            Player.STATE_ENDED -> onEnded()
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        callbacks.forEach(fun(it: VideoAdPlayer.VideoAdPlayerCallback) { it.onError(currentAd) })
    }

    override fun pauseAd(adMediaInfo: AdMediaInfo?) {
        currentAd = adMediaInfo

        // While buffering, the timer keeps running, so progress updates continue through the
        // pause.
        if(!isBuffering) stopTracking()
        exo.playWhenReady = false
    }

    override fun playAd(adMediaInfo: AdMediaInfo?) {
        isIdle = false
        currentAd = adMediaInfo

        startTracking()
        exo.playWhenReady = true
    }

    override fun release() {
        stopTracking()
        exo.release()
    }

    override fun removeCallback(videoAdPlayerCallback: VideoAdPlayer.VideoAdPlayerCallback?) {
        if (videoAdPlayerCallback != null) {
            callbacks.remove(videoAdPlayerCallback)
        }
    }

    override fun stopAd(adMediaInfo: AdMediaInfo?) {
        stopTracking()
        // stop(true) also resets the player, but currentAd and the flags stay until the next
        // loadAd.
        exo.stop(true)
    }

    fun updateTextureView(tv: TextureView) {
        // The player is rebound to the ad layer from AdVideoViewManager, and that view is asked to
        // lay out again.
        exo.setVideoTextureView(getTextureView())
        getTextureView()?.requestLayout()
    }
}
