/*
 * Holds one Melsadex ad's settings and converts them into the SDK's placement and request
 * settings. Each create call builds a fresh object from the same read-only fields, so the calls
 * can run in any order or be repeated.
 */
package app.melsadex.config

import android.graphics.Color
import app.ads.AdConfig
import app.ads2.AdPerformance
import app.ads2.AdType
import app.ads2.AdUx
import tv.melsadex.sdk.AdPlacementSettings
import tv.melsadex.sdk.AdRequestSettings

data class MelsadexAdConfig(
    private val pageUrl: String,
    private val validationMode: Boolean,
    private val hideBrowserUrl: Boolean = false,
    private val useLightEndScreen: Boolean = false,
    private val enableDebug: Boolean = false,
    private val toolbarBackgroundColor: Int = Color.WHITE,
    private val adUx: AdUx,
    private val adPerformance: AdPerformance,
    private val adType: AdType) : AdConfig {

    /**
     * Creates Melsadex SDK placement settings based on configuration
     */
    fun createPlacementSettings(): AdPlacementSettings {
        val builder = AdPlacementSettings.Builder()

        // A false flag skips the call, so the builder's own default stays in place.
        if (enableDebug) {
            builder.enableDebug()
        }
        if (hideBrowserUrl) {
            builder.hideBrowserUrl()
        }

        if (useLightEndScreen) {
            builder.useLightEndScreen()
        }

        // Always set, so Color.WHITE applies when the caller gives no colour.
        builder.toolBarBackgroundColor(toolbarBackgroundColor)

        return builder.build()
    }
    /**
     * Creates Melsadex SDK request settings based on configuration
     */
    fun createRequestSettings(): AdRequestSettings {
        val builder = AdRequestSettings.Builder()
            .pageSlotUrl(pageUrl)

        // Validation is switched on only when requested, while the page URL is always set.
        if (validationMode) {
            builder.enableValidationMode()
        }

        return builder.build()
    }

    companion object
}
