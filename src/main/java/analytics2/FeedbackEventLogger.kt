/*
 * Forwards only property changes to the feedback service, adding the eligibility flag, account id
 * and tracking id to each update; event tracking, key clearing and collection toggling are
 * ignored.
 */
package analytics2

import feedback.FeedbackService

class FeedbackEventLogger(
    private val feedbackService: FeedbackService
): AnalyticsListener {
    override fun track(key: String, map: HashMap<String, Any?>) {
        // No-op
    }

    override fun setProperty(key: String, value: String) {
        val hashMap: HashMap<String, Any> = hashMapOf(
            key to value,
            "loggedIn" to feedbackService.isEligible,
            "accountId" to (feedbackService.userId ?: ""),
            "temptationTrackingId" to feedbackService.trackingId
        )
        feedbackService.updateCustomVariables(hashMap)
    }

    override fun clearKey(key: String) {
        // No-op
    }

    override fun setCollectionEnabled(analyticsCollection: Boolean) {
        // No-op
    }
}
