/*
 * Wraps the base class's ExoPlayer engine behind play, pause, seek, mute, volume and release
 * calls, and listens to its player and video events. The constructor registers this object as both
 * listeners. Mute and volume changes also decide whether the engine handles audio focus with the
 * shared audioAttributes. Release frees the engine before notifying onReleaseListener.
 */
package nl.garnolin.mcdpg.amalia.core.player.exo

import android.content.Context
import android.view.TextureView
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.hls.SampleQueueMappingException
import com.google.android.exoplayer2.video.VideoListener
import nl.garnolin.mcdpg.amalia.core.ext.toPlayerError

open class ExoPlayerWrapper(
    context: Context
) : BaseExoPlayerWrapper(context),
    VideoListener,
    Player.EventListener {
    var chunklessPreperation: Boolean = true
    var autoPlay: Boolean = false
    open var isMuted: Boolean? = null
    var onReleaseListener: OnReleaseListener? = null
    var exoMediaSourceFactory: ExoMediaSourceFactory = ExoMediaSourceFactory.create(context)
    open var audioAttributes = AudioAttributes.Builder()
        .setUsage(C.USAGE_MEDIA)
        .setContentType(C.CONTENT_TYPE_MOVIE)
        .build()
    var textureView: TextureView? = null
        set(value) {
            // Assigning null only clears the field; the engine keeps its earlier texture view.
            field = value
            if (value != null) {
                exoPlayerEngine.setVideoTextureView(value)
            }
        }

    open var volume: Float
        get() = exoPlayerEngine.volume
        set(value) {
            // Zero volume turns off audio focus handling, so a silent player does not request
            // focus; any non-zero value, such as 0.5, turns it back on.
            exoPlayerEngine.setAudioAttributes(audioAttributes, value != 0F)
            exoPlayerEngine.volume = value
        }

    init {
        initPlayer()
    }

    private fun initPlayer() {
        exoPlayerEngine.addListener(this)
        exoPlayerEngine.addVideoListener(this)
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        // Only an HLS sample queue mapping failure in the source goes to retryInSafeMode.
        if (error.type == ExoPlaybackException.TYPE_SOURCE &&
            error.sourceException is SampleQueueMappingException
        ) {
            retryInSafeMode()
        } else {
            error.toPlayerError()
        }
    }

    open fun retryInSafeMode() {
    }

    open fun release() {
        exoPlayerEngine.release()
        onReleaseListener?.onRelease(this)
    }

    open fun seekTo(position: Long) {
        exoPlayerEngine.seekTo(position)
    }

    open fun setPlaybackState(isPlaying: Boolean) {
        if (isPlaying) {
            // An idle or ended player restarts from position 0 rather than staying at its end.
            if (exoPlayerEngine.playbackState == Player.STATE_IDLE ||
                exoPlayerEngine.playbackState == Player.STATE_ENDED
            ) {
                exoPlayerEngine.seekTo(0)
            }
            // The focus flag is reapplied only once isMuted has been set; null leaves the current
            // setting.
            if (isMuted != null) {
                exoPlayerEngine.setAudioAttributes(audioAttributes, isMuted == false)
            }
            exoPlayerEngine.playWhenReady = true
        } else {
            exoPlayerEngine.playWhenReady = false
        }
    }

    open fun setMuted(muted: Boolean) {
        exoPlayerEngine.setAudioAttributes(audioAttributes, muted == false)
        isMuted = muted
        // Unmuting restores volume 1, discarding any earlier value set through volume.
        exoPlayerEngine.volume = if (muted) 0F else 1F
    }

    open fun stopPlayback() {
        // stop leaves the engine idle, so a later setPlaybackState(true) rewinds to 0.
        setPlaybackState(false)
        exoPlayerEngine.stop()
    }

    interface OnReleaseListener {
        fun onRelease(wrapper: ExoPlayerWrapper)
    }
}
