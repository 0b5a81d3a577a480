/*
 * Declares the contract for an ad playback backend, which exposes the ad's length and position and
 * the current Ad and takes prepare, play, pause and release calls. It also defines a nested
 * listener for ad and ad-break events and an ad-type enum.
 */
package nl.garnolin.mcdpg.amalia.ads.provider

import java.net.URL

import nl.garnolin.mcdpg.amalia.ads.view.AdVideoLayer
import nl.garnolin.mcdpg.amalia.model.Ad

interface IAdsProvider {

    val length: Long
    val position: Long
    var adTag: Ad?

    fun prepare()
    fun play()
    fun pause()
    fun release(useUIContext: Boolean)
    fun setVolume(volume: Float)
    fun onOpenAdLink()
    fun setIsFullscreen(isFullscreen: Boolean)
    fun setAdLayer(adLayer: AdVideoLayer)

    interface AdsListener {
        fun onAdPlaybackStateChanged(isPlaying: Boolean)
        fun onAdMute(muted: Boolean)
        fun onAdLearnMoreClicked(adType: String, breakId: String, url: URL)
        // Callbacks with empty default bodies are optional to override; onAdPlaybackStateChanged,
        // onAdMute, onAdLearnMoreClicked and onAdSkipped must be implemented.
        fun onAdStarted(id: String, adBreakId: String, duration: Double) {}
        fun onAdEnded(id: String, adBreakId: String) {}
        fun onAdBreakStarted(id: String, position: Double, duration: Double, parts: Int, type: AdType?) {}
        fun onAdBreakEnded(adType: String?) {}
        fun onAdSkipped(adType: String, breakId: String)
        fun onAdBreaksLoaded(cuePoints: DoubleArray) {}
    }

    enum class AdType {
        PREROLL,
        MIDROLL,
        POSTROLL,
    }

    companion object {
        /**
         * Negative sentinel usable wherever a Double duration is unknown.
         */
        const val NO_DURATION: Double = -1.0
    }
}
