package app.network

import com.dallania.module.network.model.SectionRecommendationResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** Recommended articles for a section; a null parameter is left out of the request. */
interface SectionRecommendationApi {
    @GET("recommendations/sections/{section}")
    suspend fun getSectionRecommendations(
        @Path("section") section: String,
        @Query("size") size: Int,
        @Query("consents") consents: String?,
        @Query("tcf2AuthId") tcf2AuthId: String?,
        @Query("deviceId") deviceId: String?,
        @Query("idfv") idfv: String?,
        @Query("platform") platform: String?,
    ): SectionRecommendationResponse
}
