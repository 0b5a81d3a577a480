/*
 * Declares a Retrofit suspend call that fetches EvnoTix data for a match-id string set into the
 * URL path.
 */
package evnotix

import com.dallania.module.network.model.EvnoTix
import retrofit2.http.GET
import retrofit2.http.Path

internal interface EvnoTixApi {
    @GET("evnotix/{matchIds}")
    suspend fun getEvnoTix(@Path(value = "matchIds") matchIds: String): EvnoTix
}
