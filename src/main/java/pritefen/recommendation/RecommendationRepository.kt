/*
 * Declares the source of recommendation responses as a flow built from a single request.
 */
package pritefen.recommendation

import com.dallania.module.network.model.RecommendationResponse
import kotlinx.coroutines.flow.Flow
import model.RecommendationRequest

interface RecommendationRepository {
    fun getRecommendationList(recommendationRequest: RecommendationRequest): Flow<RecommendationResponse>
}
