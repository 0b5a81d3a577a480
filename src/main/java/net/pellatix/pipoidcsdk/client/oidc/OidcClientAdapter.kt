/*
 * Declares the sign-in server's HTTP calls for Retrofit, with paths relative to the base URL. Each
 * method returns an unexecuted Call, so the caller decides when and on which thread it runs. Three
 * methods post to the same token endpoint and differ only by the grant_type each sets by default.
 * The code login pairs noInteractionLogin with exchangeCodeForTokens, whose verifier must belong
 * to the challenge sent before.
 */
package net.pellatix.pipoidcsdk.client.oidc

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The sign-in server's endpoints, relative to the base URL.
 */
internal interface OidcClientAdapter {

    @POST("logout")
    fun logout(@Header("Authorization") authorization: String): Call<ResponseBody>

    /**
     * Asks for a code with prompt=none, so the server has to answer without a login page. Retrofit
     * leaves a null appToAppSessionId out of the query, and both maps are added as given.
     */
    @GET("authorize")
    fun noInteractionLogin(
        @Query("client_id") clientId: String,
        @Query("code_challenge") codeChallenge: String,
        @Query("redirect_uri") callbackUri: String,
        @Query("sdkLoginType") partnerId: String,
        @Query("app-to-app-sessionid") appToAppSessionId: String?,
        @QueryMap additionalQueryParameters: Map<String, String>,
        @HeaderMap additionalHeaders: Map<String, String>,
        @Query("code_challenge_method") codeChallengeMethod: String = "S256",
        @Query("scope") scope: String = "openid email profile address phone",
        @Query("response_type") responseType: String = "code",
        @Query("prompt") prompt: String = "none",
    ): Call<ResponseBody>

    @FormUrlEncoded
    @POST("token")
    fun exchangeCodeForTokens(
        @Field("code") code: String,
        @Field("code_verifier") codeVerifier: String,
        @Field("client_id") clientId: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("grant_type") grantType: String = "authorization_code",
    ): Call<CodeExchangeResponse.Success>

    /**
     * Used by the device flow after startDeviceLogin, with the device code that call returned.
     */
    @FormUrlEncoded
    @POST("token")
    fun checkDeviceLogin(
        @Field("device_code") deviceCode: String,
        @Field("client_id") clientId: String,
        @Field("grant_type") grantType: String = "urn:ietf:params:oauth:grant-type:device_code",
    ): Call<CodeExchangeResponse.Success>

    @FormUrlEncoded
    @POST("token")
    fun refreshTokens(
        @Field("refresh_token") refreshToken: String,
        @Field("client_id") clientId: String,
        @Field("grant_type") grantType: String = "refresh_token",
    ): Call<RefreshResponse.Success>

    /**
     * Answers which of the given session ids are still active.
     */
    @GET("sso/sessions")
    fun checkSessions(
        @Query("preferred_brand_code") preferredBrandCode: String,
        @Query("partner_ca_code") partnerCaCodes: List<String>,
    ): Call<List<String>>

    /**
     * Only clientId is required, and the default scope equals the one sent on authorize.
     */
    @FormUrlEncoded
    @POST("device/authorize")
    fun startDeviceLogin(
        @Field("client_id") clientId: String,
        @Field("scope") scope: String = "openid email profile address phone",
    ): Call<StartDeviceLoginResponse.Success>
}
