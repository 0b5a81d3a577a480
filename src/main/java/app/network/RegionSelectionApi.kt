package app.network

import com.zenvafen.core.model.data.RegionSelectionResponse
import retrofit2.http.GET

/** The regions a reader can pick: the highlighted ones and the rest by section. */
interface RegionSelectionApi {
    @GET("regions/")
    suspend fun getRegionNavigations(): RegionSelectionResponse
}
