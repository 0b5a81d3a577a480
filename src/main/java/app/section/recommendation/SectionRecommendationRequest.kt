/*
 * Holds the parameters the repository passes to the recommendation API; userId goes out as idfv.
 */
package app.section.recommendation

data class SectionRecommendationRequest(
    val section: String,
    val consentString: String?,
    val tcf2AuthId: String?,
    val deviceId: String?,
    val userId: String?,
    val size: Int,
    val platform: String?
)
