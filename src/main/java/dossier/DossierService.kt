package dossier

import com.dallania.module.network.model.SectionResponse
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The news backend's dossiers: a dossier's feed, in the shape of a section's.
 */
interface DossierService {
    @GET("dossiers/{id}/")
    suspend fun getDossier(@Path("id") id: String): SectionResponse
}
