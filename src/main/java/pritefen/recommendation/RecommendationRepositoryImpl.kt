/*
 * Fetches recommendations by copying each field of a request into one network call, wrapped in a
 * cold flow whose upstream runs on the injected dispatcher.
 */
package pritefen.recommendation

import com.dallania.module.network.model.RecommendationResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import model.RecommendationRequest
import network.api.ApiServiceFactory

class RecommendationRepositoryImpl(
    private val dispatcher: CoroutineDispatcher
): RecommendationRepository {

    override fun getRecommendationList(recommendationRequest: RecommendationRequest): Flow<RecommendationResponse> {
        return flow {
            // A service is created and the call is made again every time the flow is collected,
            // and any exception from it reaches the collector because nothing here catches it.
            emit(ApiServiceFactory.createCommentService().getCrossPromotionRecommendations(
                articleId = recommendationRequest.articleId,
                section = recommendationRequest.section,
                deviceId = recommendationRequest.deviceId,
                dpgConsent = recommendationRequest.dpgConsent,
                consentId = recommendationRequest.consentId,
                userId = recommendationRequest.userId,
                count = recommendationRequest.numberOfCrossPromotions,
                platform = recommendationRequest.platform,
            ))
        }.flowOn(dispatcher)
    }
}
