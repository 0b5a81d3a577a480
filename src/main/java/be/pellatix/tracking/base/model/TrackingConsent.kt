package be.pellatix.tracking.base.model

/**
 * Consent given per purpose and category, for apps that don't use a consent provider.
 */
data class TrackingConsent(
    val storeAndOrAccessInfoAllowed: Boolean = false,
    val selectBasicAdsAllowed: Boolean = false,
    val createPersonalisedAdsProfileAllowed: Boolean = false,
    val selectPersonalisedAdsAllowed: Boolean = false,
    val createPersonalisedContentProfile: Boolean = false,
    val selectPersonalisedContent: Boolean = false,
    val measureAdPerformanceAllowed: Boolean = false,
    val applyMarketResearchAllowed: Boolean = false,
    val developAndImproveProductsAllowed: Boolean = false,
    val contentRecommendation: Boolean = false,
    val socialMediaCookies: Boolean = false,
    val analytics: Boolean = false,
    val deviceLocation: Boolean = false,
    val functional: Boolean = false,
    val marketing: Boolean = false,
    val nonPersonalisedAds: Boolean = false,
    val personalisation: Boolean = false,
    val targetedAdvertising: Boolean = false
)
