/*
 * Declares the HTTP calls of the login flows for Retrofit: an authorization request without user
 * interaction, the exchange of its code for tokens, a device login start with its token check, and
 * an account verification. Both token calls hit /token, told apart by grant_type. Both decode into
 * TokenResult.Success, so a reply lacking any of its three tokens fails to parse.
 */
package net.pellatix.pipoidcsdk.client

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query

internal interface OidcService {

    /**
     * prompt=none asks for no user interaction, and the reply body comes back raw; under PKCE
     * S256, codeChallenge must be the hash of the verifier later passed to exchangeCodeForTokens.
     */
    @GET("/authorize")
    fun noInteractionLogin(
        @Query("client_id") clientId: String,
        @Query("code_challenge") codeChallenge: String,
        @Query("pip_login_token") pipLoginToken: String,
        @Query("redirect_uri") redirectUri: String,
        @Query("code_challenge_method") codeChallengeMethod: String = "S256",
        @Query("scope") scope: String = "openid email profile address phone",
        @Query("response_type") responseType: String = "code",
        @Query("prompt") prompt: String = "none"
    ) : Call<ResponseBody>

    @FormUrlEncoded
    @POST("/token")
    fun exchangeCodeForTokens(
        @Field("code") code: String,
        @Field("code_verifier") codeVerifier: String,
        @Field("client_id") clientId: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("grant_type") grantType: String = "authorization_code"
    ) : Call<TokenResult.Success>

    /**
     * Without a leading slash, Retrofit resolves this path against the base URL's own path, not
     * the host root; client_id and scope travel in the query string.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("device/authorize")
    fun startDeviceLogin(
        @Query("client_id") clientId: String,
        @Query("scope") scope: String = "openid email profile address phone"
    ) : Call<DeviceAuthorizeResponse>

    /**
     * Takes the device code obtained from startDeviceLogin and asks whether that login has
     * produced tokens yet.
     */
    @FormUrlEncoded
    @POST("/token")
    fun checkDeviceLogin(
        @Field("device_code") deviceCode: String,
        @Field("client_id") clientId: String,
        @Field("grant_type") grantType: String = "urn:ietf:params:oauth:grant-type:device_code"
    ) : Call<TokenResult.Success>

    @Headers("Accept: application/json", "Content-Type: application/json")
    @POST("mobile/verification/{token}")
    fun verifyAccount(
        @Path("token") token: String,
        @Query("client_id") clientId: String
    ) : Call<VerifyResponse>
}
