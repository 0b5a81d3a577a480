/*
 * Runs the SDK's session logic over a REST client, a token store and the sessions shared with
 * other apps. Every successful login path (code exchange, device poll, handover) goes through
 * storeLogin. storeLogin persists the tokens and then registers the shared session, whereas a
 * routine refresh only persists the new tokens. Token reads start from the store, and the access
 * token's state decides whether the tokens are returned, refreshed under the refresh backoff, or
 * refused. Server answers come in as the client package's Response types and leave as Result
 * types. In the login paths, an unreadable userinfo token turns success into failure before
 * anything is stored.
 */
package net.pellatix.pipoidcsdk.service.oidc

import net.pellatix.pipoidcsdk.PipParameters
import net.pellatix.pipoidcsdk.client.OidcErrorCode
import net.pellatix.pipoidcsdk.client.oidc.CodeExchangeResponse
import net.pellatix.pipoidcsdk.client.oidc.DevicePollResponse
import net.pellatix.pipoidcsdk.client.oidc.LogoutResponse
import net.pellatix.pipoidcsdk.client.oidc.NoInteractionLoginResponse
import net.pellatix.pipoidcsdk.client.oidc.OidcRestClient
import net.pellatix.pipoidcsdk.client.oidc.RefreshResponse
import net.pellatix.pipoidcsdk.client.oidc.StartDeviceLoginResponse
import net.pellatix.pipoidcsdk.model.CallbackUri
import net.pellatix.pipoidcsdk.model.PipSession
import net.pellatix.pipoidcsdk.model.PkceData
import net.pellatix.pipoidcsdk.model.Userinfo
import net.pellatix.pipoidcsdk.model.ValidSessionResult
import net.pellatix.pipoidcsdk.repository.PipOidcTokens
import net.pellatix.pipoidcsdk.repository.PipOidcTokensStorageRepository
import net.pellatix.pipoidcsdk.repository.RefreshBackoffManager
import net.pellatix.pipoidcsdk.service.AnalyticsService
import net.pellatix.pipoidcsdk.service.JwtTokenParser
import net.pellatix.pipoidcsdk.service.SsoBackoffManager
import net.pellatix.pipoidcsdk.service.SsoSessionService
import net.pellatix.pipoidcsdk.service.TokenState

/**
 * The SDK's session logic: it talks to the sign-in server through [oidcRestClient], keeps the tokens in
 * [pipOidcTokensStorageRepository] and records the sessions shared with other apps in [ssoSessionService].
 */
internal class OidcService(
    private val clientId: String,
    private val oidcRestClient: OidcRestClient,
    private val ssoSessionService: SsoSessionService,
    private val ssoBackoffManager: SsoBackoffManager,
    private val analyticsService: AnalyticsService,
    private val pipOidcTokensStorageRepository: PipOidcTokensStorageRepository,
    private val refreshBackoffManager: RefreshBackoffManager,
    private val oldClientIdPipOidcTokensStorageRepository: PipOidcTokensStorageRepository? = null,
) {
    private val jwtTokenParser = JwtTokenParser()

    /**
     * Classifies the stored session without a network call. Missing tokens, an unreadable userinfo
     * token or an unreadable access token all give NoAccessToken. An expired token keeps its
     * userinfo, with the expiry time read from the access token. Nothing is refreshed here, so
     * Expired stays until getValidTokens runs.
     */
    val accessTokenState: AccessTokenState
        get() {
            val tokens = pipOidcTokensStorageRepository.load() ?: return AccessTokenState.NoAccessToken
            val userinfo = parseUserinfo(tokens.userinfoToken) ?: return AccessTokenState.NoAccessToken
            return when (jwtTokenParser.getSignedTokenState(tokens.accessToken)) {
                TokenState.VALID -> AccessTokenState.Valid(userinfo)
                TokenState.EXPIRED -> AccessTokenState.Expired(jwtTokenParser.getExpirationTimeFromToken(tokens.accessToken), userinfo)
                TokenState.INVALID -> AccessTokenState.NoAccessToken
            }
        }

    /**
     * Trades the code for tokens. Storing, adding the shared session and the analytics event all
     * happen only after the userinfo token parses. When it does not parse, nothing is stored and
     * UnknownException is returned, even though the server sent tokens. Analytics receives the
     * whole response.
     */
    fun exchangeCodeForTokens(code: String, codeVerifier: String, redirectUri: String): CodeExchangeResult =
        when (val response = oidcRestClient.exchangeCodeForTokens(code, codeVerifier, redirectUri)) {
            is CodeExchangeResponse.Success -> {
                val userinfo = parseUserinfo(response.userinfoToken)
                if (userinfo == null) {
                    CodeExchangeResult.Failure.UnknownException("The userinfo token can't be read", null)
                } else {
                    storeLogin(response.accessToken, response.refreshToken, response.userinfoToken, userinfo)
                    analyticsService.publishLoginTypeEvent(response, clientId)
                    CodeExchangeResult.Success(response.accessToken, response.userinfoToken, userinfo)
                }
            }
            is CodeExchangeResponse.Failure.NetworkFailure -> CodeExchangeResult.Failure.NetworkFailure(response.exception!!)
            is CodeExchangeResponse.Failure.UnknownException -> CodeExchangeResult.Failure.UnknownException(response.message, response.exception)
        }

    /**
     * Ends the session at the server; the stored tokens and the shared session go only once it agreed.
     */
    fun logout(): LogoutResult {
        // The logout call needs the stored access token, and the shared session is found through
        // that token too.
        val tokens = pipOidcTokensStorageRepository.load()
        // With no stored tokens, nothing needs ending at the server. The old clientId's store, if
        // one was given, is cleared, and the logout counts as done.
        if (tokens == null) {
            oldClientIdPipOidcTokensStorageRepository?.clear()
            return LogoutResult.Success
        }
        // On Failure nothing is cleared, so the user stays logged in locally and a later logout
        // can try again with the same token.
        return when (val response = oidcRestClient.logout(tokens.accessToken)) {
            is LogoutResponse.Success -> {
                try {
                    // Any exception from removing the shared session is swallowed, so the token
                    // stores below are still cleared.
                    ssoSessionService.removeSsoSessionForToken(tokens.accessToken)
                } catch (e: Exception) {
                    // An access token without a session id has no shared session to remove.
                }
                pipOidcTokensStorageRepository.clear()
                // Clears both stores, so no token of the old clientId outlives the logout.
                oldClientIdPipOidcTokensStorageRepository?.clear()
                LogoutResult.Success
            }
            is LogoutResponse.Failure -> LogoutResult.Failure(response.message, response.exception)
        }
    }

    /**
     * The sessions among [pipSessions] that the server still knows as active.
     */
    fun getActiveSessions(pipSessions: List<PipSession>): List<PipSession> {
        // An empty list returns at once, without a server call.
        if (pipSessions.isEmpty()) return emptyList()
        // Sends the ids in one call, and a set makes each check a lookup. Example: sessions a, b
        // and c with active ids [c, a] give [a, c], in the input's order. Duplicate inputs are all
        // kept.
        val activeIds = oidcRestClient.checkSessions(pipSessions.map { it.sessionId }).toSet()
        return pipSessions.filter { it.sessionId in activeIds }
    }

    /**
     * Logs into a session another app left on the device by sending its id as the app-to-app
     * session id, with no extra parameters or headers. On success, exchangeCodeForTokens stores
     * the tokens as this client's own.
     */
    fun loginPipSession(pipSession: PipSession): SsoLoginResult =
        when (val result = nonInteractiveLogin(
            PipParameters.SdkLoginType.APP_TO_APP, hashMapOf(), hashMapOf(), pipSession.sessionId
        )) {
            is NonInteractiveLoginResult.Success ->
                SsoLoginResult.Success(result.accessToken, result.userinfoToken, result.userinfo)
            is NonInteractiveLoginResult.Failure -> SsoLoginResult.Failure(result.message, result.exception)
        }

    /**
     * Logs in without showing a page: it requests a code from the server and trades that code for
     * tokens right away.
     */
    fun nonInteractiveLogin(
        sdkLoginType: PipParameters.SdkLoginType,
        additionalQueryParameters: HashMap<String, String>,
        additionalHeaders: HashMap<String, String>,
        appToAppSessionId: String?,
    ): NonInteractiveLoginResult {
        // Creates a fresh PKCE pair on each call. The challenge goes with the code request and the
        // verifier with the exchange, so both must come from this one object.
        val pkceData = PkceData()
        // Both requests must send the same URI string, because the token call's redirect_uri has
        // to match the one the code was issued for.
        val callbackUri = CallbackUri(clientId)
        return when (val response = oidcRestClient.nonInteractiveLogin(
            pkceData.challenge, additionalQueryParameters, additionalHeaders, callbackUri, sdkLoginType, appToAppSessionId
        )) {
            is NoInteractionLoginResponse.Success ->
                when (val exchange = exchangeCodeForTokens(response.code, pkceData.verifier, callbackUri.toString())) {
                    is CodeExchangeResult.Success ->
                        NonInteractiveLoginResult.Success(exchange.accessToken, exchange.userinfoToken, exchange.userinfo)
                    is CodeExchangeResult.Failure.NetworkFailure ->
                        NonInteractiveLoginResult.Failure.NetworkFailure(exchange.exception)
                    is CodeExchangeResult.Failure.UnknownException ->
                        NonInteractiveLoginResult.Failure.UnknownException(exchange.message, exchange.exception)
                }
            is NoInteractionLoginResponse.Failure.NoSessionException ->
                NonInteractiveLoginResult.Failure.NoSessionException(response.message)
            is NoInteractionLoginResponse.Failure.NetworkFailure ->
                NonInteractiveLoginResult.Failure.NetworkFailure(response.exception!!)
            is NoInteractionLoginResponse.Failure.UnknownException ->
                NonInteractiveLoginResult.Failure.UnknownException(response.message, response.exception)
        }
    }

    /**
     * The stored tokens, refreshed first when the access token has expired.
     */
    fun getValidTokens(): TokensResult {
        // With no stored tokens the result is NOT_LOGGED_IN, and nothing goes over the network.
        val tokens = pipOidcTokensStorageRepository.load()
            ?: return TokensResult.Failure(OidcErrorCode.NOT_LOGGED_IN, "No tokens stored", null)
        // A valid token is returned as stored, and an expired one goes to refresh, which may call
        // the server. An unreadable token fails with UNKNOWN_ERROR and leaves the store untouched.
        return when (jwtTokenParser.getSignedTokenState(tokens.accessToken)) {
            TokenState.VALID -> TokensResult.Success(tokens.accessToken, tokens.refreshToken, tokens.userinfoToken)
            TokenState.EXPIRED -> refresh(tokens)
            TokenState.INVALID -> TokensResult.Failure(OidcErrorCode.UNKNOWN_ERROR, "The stored access token can't be read", null)
        }
    }

    /**
     * Builds on getValidTokens, so this call may refresh. The userinfo is parsed from the token
     * that getValidTokens returns, which is the new one after a refresh.
     */
    fun getValidSessionInfo(): ValidSessionResult =
        when (val tokens = getValidTokens()) {
            is TokensResult.Success -> parseUserinfo(tokens.userinfoToken)
                ?.let { ValidSessionResult.Success(tokens.accessToken, tokens.userinfoToken, it) }
                ?: ValidSessionResult.Failure(OidcErrorCode.UNKNOWN_ERROR, "The userinfo token can't be read", null)
            is TokensResult.Failure -> ValidSessionResult.Failure(tokens.errorCode, tokens.message, tokens.exception)
        }

    /**
     * Takes over the session of [refreshToken], handed over by another client, as this client's own.
     */
    fun handoverPipTokens(refreshToken: String): RefreshResult =
        when (val response = oidcRestClient.refreshTokens(refreshToken)) {
            is RefreshResponse.Success -> parseUserinfo(response.userinfoToken)?.let { userinfo ->
                storeLogin(response.accessToken, response.refreshToken, response.userinfoToken, userinfo)
                // Because it is stored through storeLogin, a handover also registers the shared
                // session. The refresh backoff is neither checked nor changed here.
                RefreshResult.Success(response.accessToken, response.userinfoToken, userinfo)
            } ?: RefreshResult.Failure(OidcErrorCode.UNKNOWN_ERROR, "The userinfo token can't be read", null)
            is RefreshResponse.Failure -> RefreshResult.Failure(errorCodeOf(response), response.message, response.exception)
        }

    /**
     * The returned deviceCode is what pollDeviceLogin needs, and interval gives the spacing
     * between polls.
     */
    fun startDeviceLogin(): StartDeviceLoginResult =
        when (val response = oidcRestClient.startDeviceLogin()) {
            is StartDeviceLoginResponse.Success -> StartDeviceLoginResult.Success(
                response.deviceCode, response.userCode, response.verificationUri,
                response.verificationUriComplete, response.interval, response.expiresIn
            )
            is StartDeviceLoginResponse.Failure.InvalidClientId -> StartDeviceLoginResult.Failure.InvalidClientId(response.clientId)
            is StartDeviceLoginResponse.Failure.NetworkFailure -> StartDeviceLoginResult.Failure.NetworkFailure(response.exception!!)
            is StartDeviceLoginResponse.Failure.UnknownException ->
                StartDeviceLoginResult.Failure.UnknownException(response.message, response.exception)
        }

    /**
     * Runs one poll. AuthorizationPending and SlowDown both become Continue, so the caller only
     * learns to poll again. On success the tokens are stored like any other login, as long as the
     * userinfo token parses.
     */
    fun pollDeviceLogin(deviceCode: String): DeviceLoginResult =
        when (val response = oidcRestClient.pollDeviceLogin(deviceCode)) {
            is DevicePollResponse.Success -> parseUserinfo(response.userinfoToken)?.let { userinfo ->
                storeLogin(response.accessToken, response.refreshToken, response.userinfoToken, userinfo)
                DeviceLoginResult.Success(response.accessToken, response.userinfoToken, userinfo)
            } ?: DeviceLoginResult.Failure.UnknownException("The userinfo token can't be read", null)
            is DevicePollResponse.DeviceContinue -> DeviceLoginResult.Continue
            is DevicePollResponse.Failure.AccessDenied -> DeviceLoginResult.Failure.AccessDenied()
            is DevicePollResponse.Failure.ExpiredToken -> DeviceLoginResult.Failure.ExpiredToken()
            is DevicePollResponse.Failure.NetworkFailure -> DeviceLoginResult.Failure.NetworkFailure(response.exception!!)
            is DevicePollResponse.Failure.UnknownException ->
                DeviceLoginResult.Failure.UnknownException(response.message, response.exception)
        }

    /**
     * While the backoff is active, this fails at once without a request. Each failure other than
     * invalid grant makes the next attempt wait 1 s, then 2 s, then 4 s and so on, up to
     * RefreshBackoffManager's cap, which is five minutes by default.
     */
    private fun refresh(tokens: PipOidcTokens): TokensResult {
        if (!refreshBackoffManager.isRefreshAllowed()) {
            return TokensResult.Failure(OidcErrorCode.UNKNOWN_ERROR, "Token refresh is backing off after a failure", null)
        }
        return when (val response = oidcRestClient.refreshTokens(tokens.refreshToken)) {
            is RefreshResponse.Success -> {
                // Clears the backoff first, then replaces all three tokens, because the answer
                // also carries a new refresh token.
                refreshBackoffManager.reset()
                pipOidcTokensStorageRepository.persist(response.accessToken, response.refreshToken, response.userinfoToken)
                TokensResult.Success(response.accessToken, response.refreshToken, response.userinfoToken)
            }
            is RefreshResponse.Failure.InvalidGrantException -> {
                // The server no longer knows this session: the user is logged out.
                try {
                    ssoSessionService.removeSsoSessionForToken(tokens.accessToken)
                } catch (e: Exception) {
                    // No session id in the token, so no shared session to remove.
                }
                // Once the store is cleared, later reads report NOT_LOGGED_IN. The backoff stays
                // unchanged, because no refresh is tried without stored tokens.
                pipOidcTokensStorageRepository.clear()
                TokensResult.Failure(OidcErrorCode.INVALID_GRANT, response.message, null)
            }
            is RefreshResponse.Failure -> {
                // Network, client and other errors all add to the backoff, and the stored tokens
                // are kept for the next try.
                refreshBackoffManager.registerFailure()
                TokensResult.Failure(errorCodeOf(response), response.message, response.exception)
            }
        }
    }

    /**
     * Persisting comes first and is not guarded, so a storage error reaches the caller. Only a
     * failure to add the shared session is swallowed.
     */
    private fun storeLogin(accessToken: String, refreshToken: String, userinfoToken: String, userinfo: Userinfo) {
        pipOidcTokensStorageRepository.persist(accessToken, refreshToken, userinfoToken)
        try {
            ssoSessionService.addSession(accessToken, userinfo)
        } catch (e: Exception) {
            // An access token without a session id can't be shared with other apps.
        }
    }

    /**
     * Any parse error becomes null, which each caller turns into its own failure or into
     * NoAccessToken.
     */
    private fun parseUserinfo(userinfoToken: String): Userinfo? =
        try {
            jwtTokenParser.parseUserinfoToken(userinfoToken)
        } catch (e: Exception) {
            null
        }

    /**
     * UnauthorizedClient, InvalidRequest and UnknownException all fall through else to
     * UNKNOWN_ERROR.
     */
    private fun errorCodeOf(failure: RefreshResponse.Failure): OidcErrorCode =
        when (failure) {
            is RefreshResponse.Failure.InvalidGrantException -> OidcErrorCode.INVALID_GRANT
            is RefreshResponse.Failure.InvalidClientException -> OidcErrorCode.INVALID_CLIENT_ID
            is RefreshResponse.Failure.NetworkFailure -> OidcErrorCode.NO_INTERNET
            else -> OidcErrorCode.UNKNOWN_ERROR
        }
}
