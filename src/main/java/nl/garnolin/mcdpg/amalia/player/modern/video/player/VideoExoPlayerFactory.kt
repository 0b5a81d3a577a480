package nl.garnolin.mcdpg.amalia.player.modern.video.player

import android.content.Context
import android.os.Looper

import androidx.media3.common.AdViewProvider
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.trackselection.TrackSelector

import nl.garnolin.mcdpg.amalia.player.common.AmaliaPlayerCommonModule

class VideoExoPlayerFactory(
    private val commonModule: AmaliaPlayerCommonModule,
    private val dataSourceFactory: DataSource.Factory,
    private val trackSelector: TrackSelector,
    private val looper: Looper
) {

    /**
     * DefaultLoadControl.Builder throws unless the minimum is at least 2000 ms (the larger fixed
     * value below) and the target is at least the minimum. toInt() keeps only the low 32 bits of
     * larger settings.
     */
    private fun createLoadControl(): LoadControl {
        return DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                /* minBufferMs = */ commonModule.settings.bufferSettings.minimum.toInt(),
                /* maxBufferMs = */ commonModule.settings.bufferSettings.target.toInt(),
                /* bufferForPlaybackMs = */ BUFFER_FOR_PLAYBACK_MS,
                /* bufferForPlaybackAfterRebufferMs = */ BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS
            )
            .build()
    }

    private fun createMediaSourceFactory(adsLoader: ImaAdsLoader, adViewProvider: AdViewProvider): VideoMediaSourceFactory {
        return VideoMediaSourceFactory(
            adsLoaderProvider = VideoPlayerAdsLoaderProvider(adsLoader),
            adViewProvider = adViewProvider,
            dataSourceFactory = dataSourceFactory
        )
    }

    /**
     * Each call builds a fresh load control and media source factory bound to the given ads
     * loader.
     */
    fun create(
        context: Context,
        adsLoader: ImaAdsLoader,
        adViewProvider: AdViewProvider
    ): ExoPlayer { // returns an ExoPlayer instance

        // The returned player must only be accessed on this looper's thread. Every player from
        // this factory shares the same track selector instance.
        return ExoPlayer.Builder(context)
            .setLooper(looper)
            .setLoadControl(createLoadControl())
            .setMediaSourceFactory(createMediaSourceFactory(adsLoader, adViewProvider))
            .setTrackSelector(trackSelector)
            .build()
    }

    companion object {
        // Time a media source must buffer in order to be able to start playing (or resume playing)
        private const val BUFFER_FOR_PLAYBACK_MS = 1_000

        // Time the media source must buffer to be able to resume playing after a rebuffer
        // had to be performed (due to buffer being empty)
        private const val BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 2_000
    }
}
