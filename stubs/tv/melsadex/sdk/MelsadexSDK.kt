// Stand-in for the Melsadex in-read video ad SDK (not served; ad networks are not rebuilt): a
// placement asks no ad server, and each request reports that no ad was received ("no fill") to its
// listener on the main thread.
package tv.melsadex.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View

object MelsadexSDK {
    fun createInReadPlacement(context: Context, pid: Int, placementSettings: AdPlacementSettings): InReadAdPlacement =
        InReadAdPlacement(pid, placementSettings)
}

class InReadAdPlacement(val pid: Int, val placementSettings: AdPlacementSettings) {
    fun requestAd(
        adRequestSettings: AdRequestSettings,
        listener: InReadAdViewListener,
        videoPlaybackListener: VideoPlaybackListener,
    ) {
        Handler(Looper.getMainLooper()).post { listener.onFailToReceiveAd("no fill") }
    }
}

class AdPlacementSettings private constructor(
    val debug: Boolean,
    val browserUrlHidden: Boolean,
    val lightEndScreen: Boolean,
    val toolBarBackgroundColor: Int?,
) {
    class Builder {
        private var debug = false
        private var browserUrlHidden = false
        private var lightEndScreen = false
        private var toolBarBackgroundColor: Int? = null

        fun enableDebug() = apply { debug = true }
        fun hideBrowserUrl() = apply { browserUrlHidden = true }
        fun useLightEndScreen() = apply { lightEndScreen = true }
        fun toolBarBackgroundColor(color: Int) = apply { toolBarBackgroundColor = color }
        fun build() = AdPlacementSettings(debug, browserUrlHidden, lightEndScreen, toolBarBackgroundColor)
    }
}

class AdRequestSettings private constructor(val pageSlotUrl: String?, val validationMode: Boolean) {
    class Builder {
        private var pageSlotUrl: String? = null
        private var validationMode = false

        fun pageSlotUrl(url: String) = apply { pageSlotUrl = url }
        fun enableValidationMode() = apply { validationMode = true }
        fun build() = AdRequestSettings(pageSlotUrl, validationMode)
    }
}

/** The width to height ratio of an ad. */
class AdRatio(private val width: Int, private val height: Int) {
    fun calculateHeight(width: Int): Int = if (this.width == 0) 0 else width * height / this.width
}

class AdOpportunityTrackerView(context: Context) : View(context)

interface InReadAdViewListener {
    fun adOpportunityTrackerView(trackerView: AdOpportunityTrackerView)
    fun onAdReceived(ad: tv.melsadex.sdk.renderer.InReadAdView, adRatio: AdRatio)
    fun onAdClosed()
    fun onAdCollapsedFromFullscreen()
    fun onAdError(code: Int, description: String)
    fun onAdExpandedToFullscreen()
    fun onAdRatioUpdate(adRatio: AdRatio)
    fun onFailToReceiveAd(failReason: String)
}

interface VideoPlaybackListener {
    fun onVideoComplete()
    fun onVideoPause()
    fun onVideoPlay()
}
