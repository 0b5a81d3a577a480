package sharing

import analytics2.AnalyticsService2

/**
 * Tracks a share: where in the app it was started and the shared text (the article's share text
 * before its link).
 */
object ShareTracker {
    fun trackShare(location: String, sharedText: String) {
        AnalyticsService2.track("share", hashMapOf("share_location" to location, "share_text" to sharedText))
    }
}
