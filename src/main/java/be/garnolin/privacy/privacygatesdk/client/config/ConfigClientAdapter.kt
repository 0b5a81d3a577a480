/*
 * Retrofit interface whose one suspend GET returns the parsed config.
 */
package be.garnolin.privacy.privacygatesdk.client.config

import retrofit2.http.GET

internal interface ConfigClientAdapter {
    @GET("/sdk-config/android.json")
    suspend fun fetchConfig(): FetchConfigResponse
}
