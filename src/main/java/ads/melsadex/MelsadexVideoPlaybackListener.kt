package ads.melsadex

import app.ads.AdListener
import be.pellatix.advertising.banner.base.AdEvent.AdUiEvent.Playback.PlaybackComplete
import be.pellatix.advertising.banner.base.AdEvent.AdUiEvent.Playback.PlaybackPaused
import be.pellatix.advertising.banner.base.AdEvent.AdUiEvent.Playback.PlaybackStarted
import tv.melsadex.sdk.VideoPlaybackListener

/**
 * Maps each SDK playback callback one-to-one onto the matching playback event of the same
 * AdListener.
 */
class MelsadexVideoPlaybackListener(private val adResponseListener: AdListener) : VideoPlaybackListener {

    /**
     * MelsadexAdView.Factory uses this as its default video listener factory.
     */
    object Factory {
        fun create(adResponseListener: AdListener) = MelsadexVideoPlaybackListener(adResponseListener)
    }

    override fun onVideoComplete() {
        adResponseListener.onEvent(PlaybackComplete)
    }

    override fun onVideoPause() {
        adResponseListener.onEvent(PlaybackPaused)
    }

    override fun onVideoPlay() {
        adResponseListener.onEvent(PlaybackStarted)
    }
}
