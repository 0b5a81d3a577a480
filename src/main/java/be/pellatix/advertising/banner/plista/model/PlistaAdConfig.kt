/*
 * Holds the settings for one ad request and derives slot counts from its template.
 */
package be.pellatix.advertising.banner.plista.model

import app.ads.AdConfig

data class PlistaAdConfig(
    val endpoint: String,
    val widgetName: String,
    val articleFallback: Boolean?,
    val template: List<PlistaItemType>,
    val iabConsentString: String,
    val context: PlistaContext,
    val app: PlistaApp,
    val recommendation: PlistaRecommendation,
    val staticIp: String?,
) : AdConfig {
    companion object {
        const val defaultArticleFallback = false
        const val defaultSandboxMode = false
    }

    /**
     * Counts only ADVERTISEMENT entries, so a three-entry template with two ADVERTISEMENT entries
     * gives 2.
     */
    val adCount: Int
        get() = template.count { it == PlistaItemType.ADVERTISEMENT }

    /**
     * Counts every template entry, ads included, so it is never below adCount.
     */
    val articleCount: Int
        get() = template.size
}
