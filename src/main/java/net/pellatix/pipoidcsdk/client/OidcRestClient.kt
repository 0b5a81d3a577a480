/*
 * Wraps an OIDC server's HTTP endpoints for three flows. The first is a non-interactive login that
 * follows redirects and exchanges the returned authorization code for tokens using PKCE. The
 * second is device authorization, which is started once and then polled. The third is account
 * verification, which yields a login token. Each blocking method calls Retrofit's execute() on the
 * calling thread and, in most cases, maps success bodies, parsed JSON error bodies and exceptions
 * into result types; the callback overloads run the blocking version on the IO dispatcher and
 * deliver the outcome on the main dispatcher. All requests share one OkHttp client whose cookie
 * jar keeps cookies only for paths containing "sso".
 */
package net.pellatix.pipoidcsdk.client

import android.util.Log

import com.squareup.moshi.Moshi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.pellatix.pipoidcsdk.PkceData
import net.pellatix.pipoidcsdk.service.AnalyticsService

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * clientId from the constructor is used by the device, verify and exchange calls, while both
 * nonInteractiveLogin overloads take their own clientId parameter instead.
 */
internal class OidcRestClient(
    baseUrl: String,
    private val analyticsService: AnalyticsService,
    private val clientId: String,
) {

    /**
     * Redirects must be followed so the login call ends on the last hop, whose query carries
     * either a code or an error; the cookie jar carries sso cookies across those hops.
     */
    private val httpClient = OkHttpClient.Builder()
        .followRedirects(true)
        .cookieJar(TicketCookieJar())
        .build()

    /**
     * Retrofit rejects a baseUrl whose path does not end in "/"; Moshi parses success bodies into
     * the service's return types.
     */
    private val oidcService = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(MoshiConverterFactory.create())
        .client(httpClient)
        .build()
        .create(OidcService::class.java)

    /**
     * Parses error bodies of the device endpoints; fromJson returns null when the body is the JSON
     * literal null.
     */
    private val oidcErrorResponseMapper =
        Moshi.Builder().build()
            .adapter(OidcErrorResponse::class.java)

    private val verifyErrorMapper = Moshi.Builder()
        .build()
        .adapter(VerifyErrorResponse::class.java)

    fun nonInteractiveLogin(clientId: String, pipLoginToken: String, redirectUri: String) =
        try {
            // A fresh PKCE pair per attempt: the challenge goes out with the login request and the
            // matching verifier is later sent by fetchTokens.
            val pkceData = PkceData()
            val response = oidcService.noInteractionLogin(
                clientId, pkceData.challenge, pipLoginToken, redirectUri
            ).execute()
            when {
                response.isSuccessful -> {
                    val tracking = response.headers()["set-cookie"]
                    // raw().request is the request that produced the final response, so after
                    // redirects this is the last URL, not the one first sent.
                    val redirectedUri = response.raw().request.url
                    val redirectedQueryParameters = redirectedUri.queryParameterNames
                    when {
                        // If the final URL is ...?code=abc, fetchTokens is called with "abc" and
                        // its LoginResult becomes this call's result.
                        redirectedQueryParameters.contains("code") -> fetchTokens(
                            redirectedUri.queryParameter("code")!!, pkceData, clientId, redirectUri
                        )
                        // Both parameters must be present; a URL with only error falls through to
                        // the generic UnknownException.
                        redirectedQueryParameters.containsAll(listOf("error", "error_description")) -> LoginResult.NonInteractiveFailure.NoSessionException(
                            "no session found for non interactive login: ${redirectedUri.queryParameter("error")}: ${
                                redirectedUri.queryParameter(
                                    "error_description"
                                )
                            }"
                        )
                        else -> LoginResult.NonInteractiveFailure.UnknownException(
                            "Response is not successful, failing", null
                        )
                    }
                }
                else -> LoginResult.NonInteractiveFailure.UnknownException(
                    "Response is not successful, failing", null
                )
            }
        } catch (e: Exception) {
            // Any throw, including the null-body throw in fetchTokens, ends here and is returned
            // as a failure rather than rethrown.
            Log.w("PIPOIDC_MODULE", "Exception when performing non interactive nativeLogin: ${e.message}", e)
            LoginResult.NonInteractiveFailure.UnknownException("Exception when performing non interactive nativeLogin: ${e.message}", e)
        }

    /**
     * The parameter order differs from the blocking overload: pipLoginToken comes before clientId
     * here.
     */
    fun nonInteractiveLogin(
        successCallback: (LoginResult.Success) -> Unit,
        errorCallback: (LoginResult.NonInteractiveFailure) -> Unit,
        pipLoginToken: String,
        clientId: String,
        redirectUri: String,
    ) {
        // The network call runs on IO, and whichever callback is chosen is invoked on the main
        // thread.
        GlobalScope.launch(Dispatchers.Main) {
            when (val result =
                withContext(Dispatchers.IO) { nonInteractiveLogin(clientId, pipLoginToken, redirectUri) }) {
                is LoginResult.NonInteractiveFailure -> errorCallback(result)
                is LoginResult.Success -> successCallback(result)
                else -> {
                    // Reached for any LoginResult that is neither Success nor
                    // NonInteractiveFailure, for example a device-flow result.
                    errorCallback(LoginResult.NonInteractiveFailure.UnknownException("an unexpected exception occurred", null))
                }
            }
        }
    }

    /**
     * Unlike the other calls, this one throws instead of returning a failure value, so callers
     * must catch. "invalid_client" becomes InvalidClientIdException and every other error code
     * becomes UnknownOidcException.
     */
    fun startDeviceLogin(): DeviceAuthorizeResponse {
        val response = oidcService.startDeviceLogin(clientId).execute()
        return when {
            response.isSuccessful -> {
                response.body() ?: throw Exception("Successful authorize call has no body")
            }
            else -> {
                val body = response.errorBody() ?: throw Exception("Can't map device authorize response")
                val mappedError =
                    oidcErrorResponseMapper.fromJson(body.string())
                        ?: throw Exception("Can't map device authorize response")

                when (mappedError.error) {
                    "invalid_client" -> throw InvalidClientIdException("Invalid clientId: $clientId")
                    else -> throw UnknownOidcException("Unexpected error $mappedError")
                }
            }
        }
    }

    /**
     * Makes exactly one token request per call; the caller drives the polling loop and its
     * interval.
     */
    fun pollDeviceLogin(deviceCode: String) = try {
        val response = oidcService.checkDeviceLogin(deviceCode, clientId).execute()
        when {
            response.isSuccessful -> {
                val body = response.body() ?: throw Exception("Successful token call has no body")
                LoginResult.Success(body.idToken, body.accessToken, body.refreshToken)
            }
            else -> {
                val body = response.errorBody() ?: throw Exception("device token error has no responseBody")
                val mappedError = oidcErrorResponseMapper.fromJson(body.string())
                    ?: throw Exception("Can't map device token response")
                // "authorization_pending" and "slow_down" return DeviceContinue, meaning poll
                // again, while "access_denied" and "expired_token" are terminal DeviceFailure
                // results.
                when (mappedError.error) {
                    "authorization_pending" -> LoginResult.DeviceContinue.AuthorizationPendingException()
                    "slow_down" -> LoginResult.DeviceContinue.SlowDownException()
                    "access_denied" -> LoginResult.DeviceFailure.AccessDeniedException("Access denied")
                    "expired_token" -> LoginResult.DeviceFailure.ExpiredTokenException("Expired Token")
                    else -> LoginResult.DeviceFailure.UnknownException("Unknown exception: ${mappedError.description}", null)
                }
            }
        }
    } catch (e: Exception) {
        LoginResult.DeviceFailure.UnknownException("Exception when polling for device login: ${e.message}", e)
    }

    /**
     * A failed response whose error body does not map to the expired-token code reports its HTTP
     * status; for example, a 500 response becomes "Unexpected response code: 500".
     */
    fun verifyAccount(token: String) = try {
        val response = oidcService.verifyAccount(token, clientId).execute()
        val responseCode = response.code()
        when {
            response.isSuccessful -> {
                val body = response.body() ?: throw Exception("Verify response does not contain an idToken")
                VerifyResult.Success(body.pipLoginToken)
            }
            else -> {
                val errorResponse = response.errorBody() ?: throw Exception("Error contains no Response body")
                val mappedErrorResponse = parseVerificationError(errorResponse)
                // The safe call lets a null parse result fall into the else branch instead of
                // throwing.
                when (mappedErrorResponse?.errorCode) {
                    OidcErrorCode.VERIFICATION_TOKEN_EXPIRED.errorCode -> VerifyResult.Failure.VerificationExpiredException("This url and token is expired.", null)
                    else -> VerifyResult.Failure.VerificationUnknownException(
                        "Unexpected response code: $responseCode",
                        null
                    )
                }
            }
        }
    } catch (e: Exception) {
        VerifyResult.Failure.VerificationUnknownException("Exception when verifying: ${e.message}", e)
    }

    /**
     * The when has no else branch, so VerifyResult is expected to have only Success and Failure at
     * this level; a Failure supplies both message and errorCode to the error callback.
     */
    fun verifyAccount(token: String, successCallback: (String) -> Unit, errorCallback: (String, OidcErrorCode) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            when (val verifyResult: VerifyResult = withContext(Dispatchers.IO) { verifyAccount(token) }) {
                is VerifyResult.Success -> successCallback(verifyResult.pipLoginToken)
                is VerifyResult.Failure -> errorCallback(verifyResult.message, verifyResult.errorCode)
            }
        }
    }

    /**
     * Uses the constructor's clientId. A successful response with no body throws, while a failed
     * response is returned as TokenResult.Failure.UnknownException.
     */
    fun exchangeCodeForTokens(
        code: String,
        codeVerifier: String,
        redirectUri: String
    ): TokenResult {
        println(
            "Exchange code for tokens: redirect:$redirectUri, clientIt:$clientId"
        )
        val response =
            oidcService.exchangeCodeForTokens(code, codeVerifier, clientId, redirectUri)
                .execute()
        println("token response: $response")
        return when {
            response.isSuccessful -> response.body() ?: throw Exception("Successful token call has no body")
            else -> {
                println(response.message())
                // The body is read once here; if there is none, the message contains "null".
                val errorBody = response.errorBody()?.string()
                println("token call failed: $errorBody")
                TokenResult.Failure.UnknownException("Exception when calling token endpoint: $errorBody", null)
            }
        }
    }

    /**
     * string() consumes the body, so each response body can be parsed only once.
     */
    private fun parseVerificationError(responseBody: ResponseBody): VerifyErrorResponse? {
        return verifyErrorMapper.fromJson(responseBody.string())
    }

    /**
     * Does the same exchange as exchangeCodeForTokens but wraps the outcome in LoginResult, and it
     * must get the PkceData whose challenge started the login, because the server checks the
     * verifier against it.
     */
    private fun fetchTokens(
        code: String,
        pkceData: PkceData,
        clientId: String,
        redirectUri: String
    ): LoginResult {
        val TokenResult =
            oidcService.exchangeCodeForTokens(code, pkceData.verifier, clientId, redirectUri)
                .execute()
        return when {
            TokenResult.isSuccessful -> {
                val body =
                    TokenResult.body()
                        ?: throw Exception("Successful token call has no body")
                LoginResult.Success(body.idToken, body.accessToken, body.refreshToken)
            }
            else -> {
                val errorBody = TokenResult.errorBody()?.string()
                LoginResult.NonInteractiveFailure.UnknownException("Exception when calling token endpoint: $errorBody", null)
            }
        }
    }

    // Keeps and sends cookies only for requests whose path contains "sso".
    class TicketCookieJar : CookieJar {
        /**
         * Null until the first sso response; each later sso response replaces the whole list
         * rather than merging into it.
         */
        private var cookies: List<Cookie>? = null

        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            // The match is a plain substring test, so "/sso/login" and "/xsso" both qualify.
            if (url.encodedPath.contains("sso")) {
                this.cookies = mutableListOf<Cookie>().apply { addAll(cookies) }
            }
        }

        /**
         * Requests to paths without "sso" never receive the stored cookies.
         */
        override fun loadForRequest(url: HttpUrl): List<Cookie> = if (url.encodedPath.contains("sso")) {
            cookies ?: listOf()
        } else {
            emptyList()
        }
    }

}
