package app.network

import com.dallania.module.network.model.RecommendationResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** Cross promotions below an article; a null parameter is left out of the request. */
interface RecommendationApi {
    @GET("recommendations/cross-promotion")
    suspend fun getCrossPromotionRecommendations(
        @Query("articleId") articleId: String,
        @Query("section") section: String?,
        @Query("deviceId") deviceId: String?,
        @Query("dpgConsent") dpgConsent: String?,
        @Query("consentId") consentId: String?,
        @Query("userId") userId: String?,
        @Query("count") count: Int,
        @Query("platform") platform: String?,
    ): RecommendationResponse
}
