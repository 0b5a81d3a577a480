/*
 * Wraps the OpenID Connect HTTP calls of the SDK: a Retrofit adapter sits on one shared OkHttp
 * client, and each public method runs one blocking call and turns the HTTP result into a sealed
 * response type. The client follows redirects, tags every request with an SDK version parameter
 * and never retries a failed connection, so network errors come back as NetworkFailure results.
 * Each method catches IOException apart from every other exception. A private cookie jar holds
 * ticket cookies for SSO paths only, and nonInteractiveLogin empties it before it starts, so later
 * requests in that login's redirect chain see only cookies set within that chain.
 */
package net.pellatix.pipoidcsdk.client.oidc

import android.net.Uri
import android.util.Log
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException
import java.util.concurrent.TimeUnit
import net.pellatix.pipoidcsdk.PipParameters
import net.pellatix.pipoidcsdk.client.OidcErrorResponse
import net.pellatix.pipoidcsdk.model.CallbackUri
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal class OidcRestClient(
    baseUrl: String,
    private val clientId: String,
    readTimeoutInSeconds: Long = 10L,
) {

    /**
     * Parses JSON error bodies into OidcErrorResponse, so pollDeviceLogin and startDeviceLogin can
     * branch on the error code.
     */
    private val oidcErrorResponseMapper =
        Moshi.Builder().build().adapter(OidcErrorResponse::class.java)

    /**
     * Used only by refreshTokens to read the token endpoint's error body.
     */
    private val tokenRefreshErrorMapper =
        Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(TokenRefreshErrorResponse::class.java)


    /**
     * Shared by every request made through httpClient, so cookies saved by one call can be sent by
     * the next until nonInteractiveLogin clears them.
     */
    private val ticketCookieJar = TicketCookieJar()

    /**
     * Because connection retries are off, a dropped connection surfaces as an IOException, which
     * each method maps to a NetworkFailure result.
     */
    private val httpClient = OkHttpClient.Builder()
        .followRedirects(true)
        .cookieJar(ticketCookieJar)
        .readTimeout(readTimeoutInSeconds, TimeUnit.SECONDS)
        // Every request carries the SDK version as a query parameter
        .addInterceptor { chain ->
            val url = chain.request().url.newBuilder()
                .addQueryParameter("sdkVersion", "6.7.1")
                .build()
            // addQueryParameter appends rather than replaces, so a URL that already has sdkVersion
            // ends up with two values.
            chain.proceed(
                chain.request().newBuilder().url(url).build()
            )
        }
        .retryOnConnectionFailure(false)
        .build()

    /**
     * Lenient Moshi parsing lets the response bodies through even when their JSON is not strictly
     * valid.
     */
    private val oidcClientAdapter = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()).asLenient())
        .client(httpClient)
        .build().create(OidcClientAdapter::class.java)

    /**
     * The token goes in a Bearer authorization header. Any 2xx is Success, and any other status
     * becomes UnknownException carrying the HTTP reason phrase.
     */
    fun logout(accessToken: String): LogoutResponse {
        return try {
            val response =
                oidcClientAdapter.logout("Bearer $accessToken")
                    .execute()
            if (response.isSuccessful) {
                LogoutResponse.Success()
            } else {
                LogoutResponse.Failure.UnknownException(response.message(), null)
            }
        } catch (ex: IOException) {
            LogoutResponse.Failure.NetworkFailure(ex)
        } catch (ex: Exception) {
            val errorMessage = "Exception when performing backend logout: ${ex.message}"
            Log.w("PIPOIDC_MODULE", errorMessage, ex)
            LogoutResponse.Failure.UnknownException(errorMessage, ex)
        }
    }

    /**
     * Runs the authorize request with no user interaction and returns the authorization code found
     * at the callback. For example, a Location of callback?code=abc yields Success("abc"), while
     * error=login_required plus error_description yields NoSessionException. When the query has
     * neither code nor both error fields, the method falls through to the generic failure.
     */
    fun nonInteractiveLogin(
        codeChallenge: String,
        additionalQueryParameters: HashMap<String, String>,
        additionalHeaders: HashMap<String, String>,
        callbackUri: CallbackUri,
        sdkLoginType: PipParameters.SdkLoginType,
        appToAppSessionId: String?
    ): NoInteractionLoginResponse {
        // Starts each silent login with no SSO ticket cookies left over from earlier calls.
        ticketCookieJar.clearCookies()

        return try {
            val response = oidcClientAdapter.noInteractionLogin(
                clientId = this.clientId,
                codeChallenge = codeChallenge,
                callbackUri = callbackUri.toString(),
                partnerId = sdkLoginType.name,
                appToAppSessionId = appToAppSessionId,
                additionalQueryParameters = additionalQueryParameters,
                additionalHeaders = additionalHeaders
            ).execute()

            // The authorization result is read from the redirect location, or from the final URL
            val uri =
                Uri.parse(response.headers().get("Location") ?: response.raw().request.url.toString())
            // A redirect counts only if its target starts with the callback URI. OkHttp hands back
            // a redirect it cannot follow, such as one to a non-HTTP callback scheme, so the
            // Location header then carries the result. A 2xx response is read from the final
            // request URL instead.
            if (response.isSuccessful || (response.raw()
                    .isRedirect && uri.toString().startsWith(callbackUri.toString()))
            ) {
                val keys = uri.queryParameterNames
                if (keys.contains("code")) {
                    // The non-null assertion throws when code has no value, and the general catch
                    // turns that into UnknownException.
                    val code = uri.getQueryParameter("code")!!
                    return NoInteractionLoginResponse.Success(code)
                } else if (keys.containsAll(
                        setOf(
                            "error",
                            "error_description"
                        )
                    )
                ) {
                    // These three error codes mean the server has no usable session for a silent
                    // login. Every other code is reported as unknown with the server's
                    // description.
                    return when (uri.getQueryParameter("error")!!) {
                        "interaction_required", "login_required", "account_selection_required" -> NoInteractionLoginResponse.Failure.NoSessionException(
                            uri.getQueryParameter("error_description")!!
                        )
                        else -> NoInteractionLoginResponse.Failure.UnknownException(
                            uri.getQueryParameter("error_description")!!,
                            null
                        )
                    }
                }
            }
            // Reached on a non-matching redirect, on an HTTP error, or on a callback with neither
            // a code nor both error fields. The error body is null for 2xx and 3xx responses.
            NoInteractionLoginResponse.Failure.UnknownException("Response is not successful, failing: ${response.errorBody()?.string()}", null)
        } catch (ex: IOException) {
            NoInteractionLoginResponse.Failure.NetworkFailure(ex)
        } catch (ex: Exception) {
            Log.w("PIPOIDC_MODULE", "Exception when performing non interactive nativeLogin: ${ex.message}", ex)
            NoInteractionLoginResponse.Failure.UnknownException("Exception when performing non interactive login: ${ex.message}", ex)
        }
    }

    /**
     * Makes one poll of the device-code token request. On success the four tokens are copied into
     * DevicePollResponse.Success.
     */
    fun pollDeviceLogin(deviceCode: String): DevicePollResponse {
        try {
            val response = oidcClientAdapter.checkDeviceLogin(deviceCode, clientId).execute()
            if (response.isSuccessful) {
                val codeExchangeResponse =
                    response.body() ?: return DevicePollResponse.Failure.UnknownException(
                        "Successful token call has no body", null
                    )

                return codeExchangeResponse.let {
                    DevicePollResponse.Success(
                        it.accessToken, it.refreshToken, it.userinfoToken, it.idToken
                    )
                }
            } else {
                // A non-2xx response with no error body cannot be classified, so it is reported as
                // unknown.
                val errorBody = response.errorBody() ?: return DevicePollResponse.Failure.UnknownException(
                    "device token error has no responseBody", null
                )
                val errorResponse = oidcErrorResponseMapper.fromJson(errorBody.string())
                    ?: return DevicePollResponse.Failure.UnknownException(
                        "Can't map device token response", null
                    )

                // authorization_pending and slow_down return DeviceContinue states rather than
                // failures, because the device login is not yet finished. access_denied and
                // expired_token are final failures.
                return when (errorResponse.error) {
                    "authorization_pending" -> DevicePollResponse.DeviceContinue.AuthorizationPending
                    "access_denied" -> DevicePollResponse.Failure.AccessDenied()
                    "slow_down" -> DevicePollResponse.DeviceContinue.SlowDown
                    "expired_token" -> DevicePollResponse.Failure.ExpiredToken()
                    else -> DevicePollResponse.Failure.UnknownException(
                        "Unknown exception: ${errorResponse.description}", null
                    )
                }
            }
        } catch (ex: IOException) {
            return DevicePollResponse.Failure.NetworkFailure(ex)
        } catch (ex: Exception) {
            return DevicePollResponse.Failure.UnknownException(
                "Exception when polling for device login: ${ex.message}", ex
            )
        }
    }


    /**
     * Redeems an authorization code for tokens, sending the PKCE verifier and the same redirect
     * URI. A successful body is returned as-is, because the adapter already decodes it into
     * CodeExchangeResponse.
     */
    fun exchangeCodeForTokens(
        code: String,
        codeVerifier: String,
        redirectUri: String,
    ): CodeExchangeResponse {
        try {
            val response =
                oidcClientAdapter.exchangeCodeForTokens(code, codeVerifier, clientId, redirectUri)
                    .execute()
            if (response.isSuccessful) {
                return response.body() ?: CodeExchangeResponse.Failure.UnknownException("Successful token call has no body", null)
            }
            return CodeExchangeResponse.Failure.UnknownException(
                "Exception when calling token endpoint: ${response.errorBody()?.string()}", null
            )
        } catch (ex: IOException) {
            return CodeExchangeResponse.Failure.NetworkFailure(ex)
        } catch (ex: Exception) {
            Log.w(
                "PIPOIDC_MODULE",
                "Exception when performing non interactive nativeLogin token exchange: ${ex.message}", ex
            )
            return CodeExchangeResponse.Failure.UnknownException("Exception when performing non interactive nativeLogin token exchange: ${ex.message}", ex)
        }
    }

    /**
     * Exchanges a refresh token for new tokens. Known OAuth error codes map to their own failure
     * types, so callers can tell a revoked grant from a misconfigured client.
     */
    fun refreshTokens(refreshToken: String): RefreshResponse {
        return try {
            val response =
                oidcClientAdapter.refreshTokens(refreshToken, clientId).execute()

            if (response.isSuccessful) {
                return response.body() ?: RefreshResponse.Failure.UnknownException(
                    "Successful token call has no body", null
                )
            } else {
                response.message()
                val errorBody = response.errorBody()?.string()

                val errorResponse = try {
                    if (errorBody != null) {
                        tokenRefreshErrorMapper.fromJson(errorBody)
                    } else {
                        TokenRefreshErrorResponse("Unknown error: Empty errorBody")
                    }
                } catch (ex: Exception) {
                    Log.e("PIPOIDC_MODULE", "Can't parse errorBody of token call.", ex)
                    // The parsing exception is rethrown after logging, so the outer catch clauses
                    // still turn it into a failure result.
                    throw ex
                }

                // errorResponse is null when the body is the JSON literal null. The safe call then
                // selects the else branch.
                return when (errorResponse?.error) {
                    "invalid_grant" -> RefreshResponse.Failure.InvalidGrantException(errorResponse.toString())
                    "invalid_client" -> RefreshResponse.Failure.InvalidClientException(errorResponse.toString())
                    "unauthorized_client" -> RefreshResponse.Failure.UnauthorizedClientException(
                        errorResponse.toString()
                    )
                    "invalid_request" -> RefreshResponse.Failure.InvalidRequestException(errorResponse.toString())
                    else -> RefreshResponse.Failure.UnknownException(
                        "Exception when calling token endpoint: $errorResponse", null
                    )
                }
            }
        } catch (ex: IOException) {
            RefreshResponse.Failure.NetworkFailure(ex)
        } catch (ex: Exception) {
            Log.w("PIPOIDC_MODULE", "Exception when performing token refresh: ${ex.message}", ex)
            RefreshResponse.Failure.UnknownException(
                "Exception when performing token refresh: ${ex.message}", ex
            )
        }
    }

        /**
         * Asks the server which of the given session ids to return and falls back to the full
         * input list on any failure. A null success body, an error status, bad JSON or a network
         * error all give back sessionIds unchanged.
         */
        fun checkSessions(sessionIds: List<String>): List<String> {
            try {
                val response =
                    oidcClientAdapter.checkSessions(preferredBrandCode = clientId, partnerCaCodes = sessionIds).execute()
                if (response.isSuccessful) {
                    return response.body() ?: sessionIds
                }
                return sessionIds
            } catch (ex: JsonDataException) {
                return sessionIds
            } catch (ex: IOException) {
                return sessionIds
            } catch (ex: Exception) {
                Log.w("PIPOIDC_MODULE", "Exception when performing check session: ${ex.message}", ex)
                return sessionIds
            }
        }

    /**
     * Opens a device-authorization flow. A success body is returned directly as
     * StartDeviceLoginResponse.
     */
    fun startDeviceLogin(): StartDeviceLoginResponse {
        return try {
            val response = oidcClientAdapter.startDeviceLogin(clientId).execute()
            if (response.isSuccessful) {
                response.body() ?: StartDeviceLoginResponse.Failure.UnknownException("Successful authorize call has no body", null)
            } else {
                val errorResponse = oidcErrorResponseMapper.fromJson(response.errorBody()?.string().toString())
                    ?: return StartDeviceLoginResponse.Failure.UnknownException("Can't map device authorize response", null)
                // Only invalid_client gets its own failure, carrying the configured client id.
                // Every other error code is unexpected.
                return if (errorResponse.error == "invalid_client") {
                    StartDeviceLoginResponse.Failure.InvalidClientId(clientId)
                } else {
                    StartDeviceLoginResponse.Failure.UnknownException("Unexpected error $errorResponse", null)
                }
            }
        } catch (ex: IOException) {
            StartDeviceLoginResponse.Failure.NetworkFailure(ex)
        } catch (ex: Exception) {
            StartDeviceLoginResponse.Failure.UnknownException("Unexpected exception when starting device login: ${ex.message}", ex)
        }
    }

    // Keeps cookies only for SSO paths
    private class TicketCookieJar : CookieJar {
        /**
         * Null until the first clear or save. A null value loads as an empty list.
         */
        private var cookies: List<Cookie>? = null
        fun clearCookies() {
            cookies = ArrayList()
        }

        override fun loadForRequest(url: HttpUrl): List<Cookie> {
            // The match is a substring test on the encoded path, so any path containing "sso"
            // anywhere qualifies.
            if (url.encodedPath.contains("sso")) {
                return cookies ?: emptyList()
            } else {
                return emptyList()
            }
        }

        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            if (url.encodedPath.contains("sso")) {
                // Replaces the stored cookies rather than merging with them, so only the latest
                // SSO response's cookies are kept.
                this.cookies = ArrayList(cookies)
            }
        }
    }
}
