/*
 * Forwards the SDK's three video playback callbacks to the AdListener as PlaybackComplete,
 * PlaybackPaused and PlaybackStarted, one event per call.
 */
package ads.melsadex

import app.ads.AdListener
import be.pellatix.advertising.banner.base.AdEvent2.AdUiEvent.PlaybackEvent.PlaybackComplete
import be.pellatix.advertising.banner.base.AdEvent2.AdUiEvent.PlaybackEvent.PlaybackPaused
import be.pellatix.advertising.banner.base.AdEvent2.AdUiEvent.PlaybackEvent.PlaybackStarted
import tv.melsadex.sdk.VideoPlaybackListener

/**
 * It keeps no state beyond the target listener, so repeated SDK calls simply repeat the events.
 */
class MelsadexVideoPlaybackListener(private val adResponseListener: AdListener) : VideoPlaybackListener {

    /**
     * MelsadexAdView.Factory uses this as its default video listener factory.
     */
    object Factory {
        fun create(adResponseListener: AdListener) = MelsadexVideoPlaybackListener(adResponseListener)
    }

    override fun onVideoComplete() {
        adResponseListener.onAdEvent(PlaybackComplete)
    }

    override fun onVideoPause() {
        adResponseListener.onAdEvent(PlaybackPaused)
    }

    override fun onVideoPlay() {
        adResponseListener.onAdEvent(PlaybackStarted)
    }
}
