package app.network

import com.dallania.module.network.model.SelriTiaResponse
import com.dallania.module.network.model.SelriTiaUpdateResponse
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The news backend's live blogs. The path is the live blog's own path on the backend host (it
 * starts with a slash), and its update check stands under it.
 */
interface SelriTiaApi {
    @GET("{path}")
    suspend fun getSelriTia(@Path("path", encoded = true) path: String): SelriTiaResponse

    @GET("{path}/updates")
    suspend fun getSelriTiaUpdate(@Path("path", encoded = true) path: String): SelriTiaUpdateResponse
}
