/*
 * Retrofit interface for the consent lookup: each argument becomes the named query parameter or
 * the Cookie header, and Retrofit leaves out any query parameter whose value is null.
 */
package be.garnolin.privacy.privacygatesdk.client.consent

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

internal interface ConsentClientAdapter {
    @GET("/api/consent")
    suspend fun fetchConsent(
        @Query("authId") authId: String?,
        @Query("integratorId") integratorId: String?,
        @Query("androidApiLevel") apiLevel: String?,
        @Query("sdkVersion") sdkVersion: String?,
        @Query("projection") projection: String?,
        @Header("Cookie") cookieHeader: String?
    ): FetchConsentResponse
}
