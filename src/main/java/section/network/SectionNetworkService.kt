package section.network

import com.dallania.module.network.model.AllSectionsResponse
import com.dallania.module.network.model.SectionResponse
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The news backend's sections: one section's feed (its teasers, navigation pills and tracking
 * events) and the list of all sections.
 */
interface SectionNetworkService {
    @GET("sections/{key}/")
    suspend fun observeSection(@Path("key") key: String): SectionResponse

    @GET("sections/")
    suspend fun getAllSections(): AllSectionsResponse
}
