package app.api

import retrofit2.http.GET

/** The app's remote configuration service: its configuration document, read whole. */
interface HomeApi {
    @GET("./")
    suspend fun fetchPage(): String
}
