/*
 * Contract for turning a section name into a flow of recommendation requests.
 */
package app.section.recommendation

import kotlinx.coroutines.flow.Flow

interface SectionRecommendationRequestBuilder {

    fun buildRecommendationRequest(section: String): Flow<SectionRecommendationRequest>
}
