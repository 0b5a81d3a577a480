package pritefen.recommendation

import kotlinx.coroutines.flow.Flow
import model.RecommendationRequest

interface RecommendationRequestBuilder {
    /**
     * Creates a flow that emits a recommendation request when all information is available
     */
    fun buildRecommendationRequests(
        articleId: String,
        section: String?,
    ): Flow<RecommendationRequest>
}
