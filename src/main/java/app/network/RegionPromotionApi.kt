package app.network

import com.dallania.module.network.model.RegionPromotionResponse
import retrofit2.http.GET
import retrofit2.http.Path

/** A region's promotion in the feed: its local articles and ticker. */
interface RegionPromotionApi {
    @GET("regions/{key}/promotion")
    suspend fun getRegionPromotion(@Path("key") key: String): RegionPromotionResponse
}
