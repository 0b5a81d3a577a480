package be.pellatix.advertising.banner.leadform

import kotlinx.serialization.Serializable

/**
 * The enrichment served for one native ad creative (fetched by CreativeEnrichmentConnectionManager).
 * A creative without a lead form has no [leadgen].
 */
@Serializable
data class CreativeEnrichmentModel(
    val leadgen: Leadgen? = null,
) {
    /**
     * The lead form of a creative: the template that draws it, where and in which locale the
     * answers are sent, the page it opens on, and the texts its "leadgen." values resolve to.
     */
    @Serializable
    data class Leadgen(
        val templateId: String,
        val submitUrl: String? = null,
        val locale: String? = null,
        val counter: Int = 0,
        val values: Map<String, String> = emptyMap(),
    )
}
