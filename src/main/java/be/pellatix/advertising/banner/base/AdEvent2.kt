/*
 * Models the events an ad banner reports to listeners as a closed hierarchy, with AdError for
 * failures, each carrying a fixed numeric code, and AdUiEvent for lifecycle, click, playback and
 * size notifications. Every instance records a formatted creation timestamp. Cases without data
 * are singleton objects, while cases carrying data are classes built per occurrence. Each case's
 * toString supplies its human-readable message.
 */
package be.pellatix.advertising.banner.base

import dates.DateFormatter
import java.util.Date

sealed class AdEvent2 {
    /**
     * Set once per instance at construction. For an object case this happens when the object is
     * first initialized, so every later use of that singleton shares that same timestamp.
     */
    private val timestamp: String = DateFormatter.format(Date())

    /**
     * Each failure case passes a fixed code to this constructor. The code stays private, so the
     * readable text comes from the subtype's toString.
     */
    sealed class AdError(private val errorCode: Int) : AdEvent2() {
        object InternalAdError : AdError(0) {
            override fun toString() =
                "ERROR_CODE_INTERNAL_ERROR: Something happened internally; for instance, an invalid response was received from the ad server."
        }

        object InvalidRequestError : AdError(1) {
            override fun toString() =
                "ERROR_CODE_INVALID_REQUEST: The ad request was invalid; for instance, the ad unit ID was incorrect."
        }

        object NetworkError : AdError(2) {
            override fun toString() =
                "ERROR_CODE_NETWORK_ERROR: The ad request was unsuccessful due to network connectivity."
        }

        object NoFillError : AdError(3) {
            override fun toString() =
                "ERROR_CODE_NO_FILL: The ad request was successful, but no ad was returned due to lack of ad inventory."
        }

        // Returns the supplied message verbatim. As a data class, two instances with the same
        // message compare equal.
        data class CustomAdError(private val message: String) : AdError(7) {
            override fun toString() = message
        }

        object ConsentsMissingError : AdError(14) {
            override fun toString() =
                "Required consents to show Google Ads (DFP) weren't given."
        }

        object BrandSafetyError : AdError(10) {
            override fun toString() =
                "Brand Safety detected. This ad should not be displayed!"
        }

        object TechnologyDisabledError : AdError(18) {
            override fun toString() =
                "The selected technology is disabled."
        }

        object TechnologyNotInitializedError : AdError(22) {
            override fun toString() =
                "Technology is not initialized."
        }

        object SlotProviderDisabledError : AdError(23) {
            override fun toString() =
                "The slot provider is disabled."
        }

        object NoFallbackProductError : AdError(21) {
            override fun toString() =
                "No fallback product defined for the native view."
        }

        // Wraps the supplied detail, e.g. message "cache trimmed" yields "A low memory condition
        // was detected: cache trimmed."
        data class LowMemoryWarning(private val message: String) : AdError(17) {
            override fun toString() =
                "A low memory condition was detected: $message."
        }

        object LowMemoryError : AdError(16) {
            override fun toString() =
                "A low memory error was received."
        }
    }

    /**
     * Non-error notifications. Object cases are singletons compared by identity, and data class
     * cases are compared by their constructor values.
     */
    sealed class AdUiEvent : AdEvent2() {
        object FullscreenOpened : AdUiEvent() {
            private const val eventCode = 2
            override fun toString() = "Fullscreen Ad opened"
        }

        object FullscreenClosed : AdUiEvent() {
            private const val eventCode = 3
            override fun toString() = "Fullscreen Ad closed"
        }

        object AdClicked : AdUiEvent() {
            private const val eventCode = 4
            override fun toString() = "Ad was clicked"
        }

        object AdImpression : AdUiEvent() {
            private const val eventCode = 5
            override fun toString() = "Ad impression recorded"
        }

        /**
         * With no creativeId the text is "Ad is received."; with "abc" it becomes "Ad is received.
         * Creative ID: abc".
         */
        data class AdReceived(private val creativeId: String? = null) : AdUiEvent() {
            private val eventCode = 6
            private val creativeIdText =
                creativeId?.let { " Creative ID: $it" } ?: ""

            override fun toString() = "Ad is received." + creativeIdText
        }

        object AppReturned : AdUiEvent() {
            private const val eventCode = 7
            override fun toString() =
                "User is about to return to the application after clicking on an Ad."
        }

        object AdOverlayOpened : AdUiEvent() {
            private const val eventCode = 8
            override fun toString() =
                "Ad opens overlay covering the screen."
        }

        object AppLeft : AdUiEvent() {
            private const val eventCode = 11
            override fun toString() =
                "Ad leaves the application (e.g., to go to the browser)."
        }

        /**
         * Groups the playback notifications so a single is-check on PlaybackEvent matches all
         * three.
         */
        sealed class PlaybackEvent : AdUiEvent() {
            object PlaybackStarted : PlaybackEvent() {
                private const val eventCode = 14
                override fun toString() = "Playback.Started"
            }

            object PlaybackPaused : PlaybackEvent() {
                private const val eventCode = 16
                override fun toString() = "Playback.Paused"
            }

            object PlaybackComplete : PlaybackEvent() {
                private const val eventCode = 22
                override fun toString() = "Playback.Complete"
            }
        }

        /**
         * Equality covers widthDp, heightDp and code, but only the two sizes are printed; e.g.
         * (320, 50) prints width:320dp height:50dp.
         */
        data class AdSizeChanged(private val widthDp: Int, val heightDp: Int, private val code: Int = 0) : AdUiEvent() {
            override fun toString() =
                "Ad changed size event received. width:" + widthDp + "dp" +
                        " height:" + heightDp + "dp"
        }

        object AdLoading : AdUiEvent() {
            private const val eventCode = 30
            override fun toString() = "Ad is loading"
        }

        object AdInViewport : AdUiEvent() {
            private const val eventCode = 32
            override fun toString() = "Ad in viewport"
        }

        /**
         * A null fallbackUrl prints as the literal text null, and the embedded newline splits the
         * message over two lines.
         */
        data class UnhandledAdClick(val url: String, private val fallbackUrl: String? = null) : AdUiEvent() {
            private val eventCode = 31

            override fun toString() =
                "Unhandled ad click url = $url \n fallbackUrl = $fallbackUrl"
        }

        /**
         * A plain class rather than a data class, so two events with the same type are not equal.
         */
        class ImaAdEvent(private val type: String) : AdUiEvent() {
            private val eventCode = 37
            override fun toString() = "IMA ad event: $type"
        }

        class ImaAdError(private val adErrorCode: Int) : AdUiEvent() {
            private val eventCode = 38
            override fun toString() = "The IMA ad had the following error: $adErrorCode"
        }

        /**
         * The message is fixed whatever the code; code only affects equality and defaults to 1.
         */
        data class AdRatioChanged(private val code: Int = 1) : AdUiEvent() {
            override fun toString() = "Ad changed ratio"
        }
    }
}
