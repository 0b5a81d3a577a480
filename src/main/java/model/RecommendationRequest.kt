package model

/**
 * What the cross promotions below an article are asked for with; the nullable fields are left out
 * of the request when null.
 */
data class RecommendationRequest(
    val articleId: String,
    val section: String?,
    val dpgConsent: String?,
    val consentId: String?,
    val deviceId: String?,
    val userId: String?,
    val numberOfCrossPromotions: Int,
    val platform: String?,
) {
    /** Equal requests share one key, under which their answer is cached. */
    val key: String get() = toString()
}
