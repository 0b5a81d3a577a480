package be.garnolin.privacy.privacygatesdk

/**
 * An analytics event posted by the privacy gate page: its name and its privacy properties.
 */
internal data class PrivacyGateAnalyticsEvent(
    val event: String,
    val privacy: Map<String, String>
)
