/*
 * Declares the Retrofit call that fetches theme data as a generic map.
 */
package app.theming

import retrofit2.http.GET

interface ThemingApi {

    @GET("theme")
    suspend fun fetchTheming(): Map<String, Any>
}
