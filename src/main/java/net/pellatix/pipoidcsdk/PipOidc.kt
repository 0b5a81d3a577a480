/*
 * PipOidc is a process-wide facade for OIDC login, token refresh, logout, SSO session handling and
 * account verification. The init method validates a Builder, stores its settings and builds the
 * repositories and services that the other methods share, so init must run first;
 * checkInitWasCalledOrThrowException guards most public calls by testing that clientId is
 * non-blank. The suspend entry points switch to the given coroutine context, IO by default, and
 * then delegate to oidcService or to a matching block function. Interactive flows (custom tab, SSO
 * dialogs, logout warning) store the caller's callback in a field before starting an activity, and
 * the internal handlers lower down later deliver the result through that stored callback.
 */
package net.pellatix.pipoidcsdk

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Log
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import java.net.URL
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import net.pellatix.pipoidcsdk.PipParameters.SdkLoginType
import net.pellatix.pipoidcsdk.api.RequestInfo
import net.pellatix.pipoidcsdk.chrometabs.ChromeTabFlow
import net.pellatix.pipoidcsdk.chrometabs.ChromeTabResult
import net.pellatix.pipoidcsdk.chrometabs.PipLoginActivity
import net.pellatix.pipoidcsdk.client.CheckSsoResult
import net.pellatix.pipoidcsdk.client.SessionsDetected
import net.pellatix.pipoidcsdk.client.VerifyResult
import net.pellatix.pipoidcsdk.client.OidcRestClient as VerifyingRestClient
import net.pellatix.pipoidcsdk.client.oidc.OidcRestClient
import net.pellatix.pipoidcsdk.dialogs.SsoLogoutWarningDialogActivity
import net.pellatix.pipoidcsdk.dialogs.SsoMultipleSessionDialogActivity
import net.pellatix.pipoidcsdk.dialogs.SsoSingleSessionDialogActivity
import net.pellatix.pipoidcsdk.model.CheckSessionResult
import net.pellatix.pipoidcsdk.model.LoginResult
import net.pellatix.pipoidcsdk.model.PipSession
import net.pellatix.pipoidcsdk.model.PkceData
import net.pellatix.pipoidcsdk.model.PollDeviceLoginResult
import net.pellatix.pipoidcsdk.model.ValidSessionResult
import net.pellatix.pipoidcsdk.repository.PipOidcTokensStorageRepository
import net.pellatix.pipoidcsdk.repository.RefreshBackoffManager
import net.pellatix.pipoidcsdk.repository.SsoSessionRepository
import net.pellatix.pipoidcsdk.service.AnalyticsDelegate
import net.pellatix.pipoidcsdk.service.AnalyticsService
import net.pellatix.pipoidcsdk.service.AuthorizeUrlBuilder
import net.pellatix.pipoidcsdk.service.OidcWebViewBuilder
import net.pellatix.pipoidcsdk.service.SsoBackoffManager
import net.pellatix.pipoidcsdk.service.SsoSessionService
import net.pellatix.pipoidcsdk.service.oidc.AccessTokenState
import net.pellatix.pipoidcsdk.service.oidc.CodeExchangeResult
import net.pellatix.pipoidcsdk.service.oidc.LogoutResult
import net.pellatix.pipoidcsdk.service.oidc.NonInteractiveLoginResult
import net.pellatix.pipoidcsdk.service.oidc.OidcService
import net.pellatix.pipoidcsdk.service.oidc.RefreshResult
import net.pellatix.pipoidcsdk.service.oidc.SsoLoginResult
import net.pellatix.pipoidcsdk.service.oidc.StartDeviceLoginResult
import net.pellatix.pipoidcsdk.ui.Appearance
import net.pellatix.pipoidcsdk.util.AppSetIdProvider

object PipOidc {
    internal const val LOG_TAG = "PIPOIDC_MODULE"

    /**
     * Holds "BE" or "NL" after a successful init, because init rejects every other value.
     */
    private var countryCode = ""
    private var baseUrl = ""

    /**
     * The site name and both logos are shown in the SSO and logout dialogs, and logout requires
     * all three through isSsoPopupConfigured.
     */
    private var appSiteName = ""
    private var appSiteLogo: Int? = null
    private var appSiteLogoDark: Int? = null

    /**
     * When non-null, init builds a second token storage repository keyed by this id and passes it
     * to OidcService next to the current one.
     */
    private var oldClientId: String? = null

    private lateinit var appSetIdProvider: AppSetIdProvider
    internal lateinit var ssoSessionService: SsoSessionService

    /**
     * Empty until init, which rejects blank ids, so its non-blankness is the whole test in
     * isInitCalled; only this object can set it.
     */
    internal var clientId: String = ""
        private set

    /**
     * Replaced by every showLoginCustomTab call; the custom tab handlers check isInitialized
     * first, so a callback deep link that arrives before any login is only logged.
     */
    lateinit var customTabsResultCallback: (LoginResult) -> Unit
    /**
     * Set by logout and read by logoutHandler when the warning dialog returns its answer.
     */
    lateinit var logoutResultCallback: (LogoutResult) -> Unit

    internal lateinit var ssoSessionRepository: SsoSessionRepository
    internal lateinit var analyticsService: AnalyticsService
    internal lateinit var pipOidcTokensStorageRepository: PipOidcTokensStorageRepository

    /**
     * Stays null when the Builder gave no oldClientId.
     */
    internal var oldClientIdPipOidcTokensStorageRepository: PipOidcTokensStorageRepository? = null

    internal lateinit var ssoBackoffManager: SsoBackoffManager
    internal lateinit var oidcService: OidcService

    /**
     * The work runs on coroutineContext, so callers on the main thread can call this without
     * blocking it.
     */
    @Throws(IllegalStateException::class)
    suspend fun checkSso(coroutineContext: CoroutineContext = Dispatchers.IO): CheckSsoResult {
        return withContext(coroutineContext) {
            checkSsoBlock()
        }
    }

    /**
     * Logs in without user interaction.
     */
    @Throws(IllegalStateException::class)
    suspend fun loginNonInteractive(
        additionalQueryParameters: HashMap<String, String>,
        additionalHeaders: HashMap<String, String>,
        coroutineContext: CoroutineContext = Dispatchers.IO
    ): NonInteractiveLoginResult {
        return withContext(coroutineContext) {
            loginNonInteractiveBlock(additionalQueryParameters, additionalHeaders)
        }
    }

    @Throws(IllegalStateException::class)
    suspend fun getLoginWebView(
        activity: Activity,
        requestInfo: RequestInfo.Interactive,
        coroutineContext: CoroutineContext = Dispatchers.IO,
        resultCallback: (LoginResult) -> Unit
    ): WebView {
        return withContext(coroutineContext) {
            getLoginWebViewBlock(requestInfo, activity, resultCallback)
        }
    }

    @Throws(IllegalStateException::class)
    suspend fun getValidSession(coroutineContext: CoroutineContext = Dispatchers.IO): ValidSessionResult {
        return withContext(coroutineContext) {
            getValidSessionBlock()
        }
    }

    @Throws(IllegalStateException::class)
    suspend fun showLoginCustomTab(
        activity: Activity,
        requestInfo: RequestInfo.Interactive,
        coroutineContext: CoroutineContext = Dispatchers.IO,
        resultCallback: (LoginResult) -> Unit
    ) {
        // The init check runs inside the switched context, so the IllegalStateException reaches
        // the caller's coroutine.
        withContext(coroutineContext) {
            checkInitWasCalledOrThrowException()
            customTabsResultCallback = resultCallback
            // A fresh pair is made before the URL is built, so the challenge in the URL and the
            // verifier sent to PipLoginActivity belong together.
            pkceCustomTab = PkceData()

            // createAuthUrlBuilder also adds the request's appearance and extra query parameters;
            // the CUSTOM_TAB type is passed to the builder.
            val authUrl = createAuthUrlBuilder(
                requestInfo,
                pkceCustomTab.challenge,
                SdkLoginType.CUSTOM_TAB
            )
                .build()

            // requestInfo.appearance must be set for this flow, because the !! throws a
            // NullPointerException when it is null.
            activity.startActivity(
                PipLoginActivity.createIntent(
                    activity,
                    requestInfo.appearance!!,
                    authUrl,
                    pkceCustomTab.verifier
                )
            )
        }
    }

    /**
     * refreshTokens will get a new token pair based on the supplied [refreshToken].
     */
    @Throws(IllegalStateException::class)
    suspend fun refreshTokens(
        refreshToken: String,
        coroutineContext: CoroutineContext = Dispatchers.IO
    ): RefreshResult {
        return withContext(coroutineContext) {
            refreshTokensBlock(refreshToken)
        }
    }

    @Throws(IllegalStateException::class)
    suspend fun logoutNonInteractive(coroutineContext: CoroutineContext = Dispatchers.IO): LogoutResult {
        return withContext(coroutineContext) {
            checkInitWasCalledOrThrowException()
            logoutSession()
        }
    }

    /**
     * Shared by logoutNonInteractive, logout and logoutHandler; it does no init check of its own,
     * so each caller must check first.
     */
    private suspend fun logoutSession(coroutineContext: CoroutineContext = Dispatchers.IO): LogoutResult {
        return withContext(coroutineContext) {
            oidcService.logout()
        }
    }

    /**
     * startDeviceLogin starts a device login.
     *
     * The Presenter needs to call [pollDeviceLogin] with the [StartDeviceLoginResult.Success] result.
     */
    @Throws(IllegalStateException::class)
    suspend fun startDeviceLogin(
        coroutineContext: CoroutineContext = Dispatchers.IO
    ): StartDeviceLoginResult {
        return withContext(coroutineContext) {
            startDeviceLoginBlock()
        }
    }

    /**
     * pollDeviceLogin evaluates the state of a device login started with [startDeviceLogin].
     */
    @Throws(IllegalStateException::class)
    suspend fun pollDeviceLogin(
        startDeviceLoginResultSuccess: StartDeviceLoginResult.Success,
        coroutineContext: CoroutineContext = Dispatchers.IO
    ): PollDeviceLoginResult {
        return withContext(coroutineContext) {
            pollDeviceLoginBlock(startDeviceLoginResultSuccess)
        }
    }

    /**
     * Checks for any active current valid tokens.
     */
    fun checkSession(): CheckSessionResult {
        checkInitWasCalledOrThrowException()
        // Maps the service's token state to the public result: Valid gives LoggedIn with the last
        // userinfo, Expired keeps the expiry time and userinfo, and NoAccessToken gives LoggedOut.
        return when (val accessTokenState = oidcService.accessTokenState) {
            is AccessTokenState.Valid -> CheckSessionResult.LoggedIn(accessTokenState.lastKnownUserinfo)
            is AccessTokenState.Expired -> CheckSessionResult.Expired(
                accessTokenState.expiredSince, accessTokenState.lastKnowUserinfo
            )
            is AccessTokenState.NoAccessToken -> CheckSessionResult.LoggedOut
        }
    }

    internal val tokenRefreshLock: Mutex = Mutex()

    /**
     * Verifies the account of an email-verification link, whose "token" parameter (or else last path
     * segment) is the verification token. Blocks on the network: call it off the main thread.
     */
    fun verifyAccount(url: URL): VerifyResult {
        checkInitWasCalledOrThrowException()
        // Converts java.net.URL to an Android Uri so that the query and path helpers can be used.
        val uri = Uri.parse(url.toString())
        val token = uri.getQueryParameter("token") ?: uri.lastPathSegment.orEmpty()
        // A new client is built on each call from the baseUrl, analytics service and clientId that
        // init stored.
        return VerifyingRestClient(baseUrl, analyticsService, clientId).verifyAccount(token)
    }

    /**
     * Logs in without user interaction with the token of [requestInfo], such as the PIP login token of a
     * verified account. Blocks on the network: call it off the main thread.
     */
    fun loginNonInteractive(requestInfo: RequestInfo.NonInteractive): net.pellatix.pipoidcsdk.client.LoginResult {
        checkInitWasCalledOrThrowException()
        // Without tokenInfo the failure result is returned at once and no request is made.
        val tokenInfo = requestInfo.tokenInfo
            ?: return net.pellatix.pipoidcsdk.client.LoginResult.NonInteractiveFailure.NoSessionException("No token to log in with")
        return VerifyingRestClient(baseUrl, analyticsService, clientId)
            .nonInteractiveLogin(clientId, tokenInfo.token, RedirectUri(baseUrl).toString())
    }

    /**
     * Replaced at the start of every custom tab login. The challenge sent in the authorize URL and
     * the verifier used at code exchange therefore always come from the same pair.
     */
    private var pkceCustomTab: PkceData = PkceData()

    @Throws(IllegalArgumentException::class)
    fun init(init: Builder.() -> Unit, context: Context) {
        val builder = Builder()
                .apply(init)

        // All three checks run before any field is assigned, so a rejected configuration leaves
        // the earlier state of the object as it was.
        if (builder.baseUrl.isBlank()) {
            throw IllegalArgumentException("'baseURL' cannot be empty")
        }

        if (builder.clientId.isBlank()) {
            throw IllegalArgumentException("A valid 'clientId' is required")
        }

        // The regex is anchored and case-sensitive: "NL" and "BE" pass, while "nl" or "NLD" throw.
        if (!builder.countryCode.matches("^(BE|NL)$".toRegex())) {
            throw IllegalArgumentException("A valid 'countryCode' NL or BE is required")
        }

        // Assigning clientId is what makes isInitCalled return true for later calls.
        clientId = builder.clientId
        oldClientId = builder.oldClientId
        countryCode = builder.countryCode
        baseUrl = builder.baseUrl
        appSiteName = builder.appSiteName
        appSiteLogo = builder.appSiteLogo
        appSiteLogoDark = builder.appSiteLogoDark
        analyticsService = AnalyticsService(builder.analyticsDelegate)

        appSetIdProvider = AppSetIdProvider(context = context)
        // The SSO repository is scoped by the app's country code, which was validated above.
        ssoSessionRepository = SsoSessionRepository(context = context, appCountryCode = countryCode)
        // The service receives this app's package name next to the repository.
        ssoSessionService = SsoSessionService(
            ssoSessionRepository,
            context.applicationInfo.packageName
        )
        ssoBackoffManager = SsoBackoffManager(context)

        pipOidcTokensStorageRepository = PipOidcTokensStorageRepository(context, clientId = clientId)
        pipOidcTokensStorageRepository = PipOidcTokensStorageRepository(context, clientId = clientId)
        // The repository for the old client id is created only when oldClientId is non-null, and
        // the same value goes to OidcService below.
        oldClientIdPipOidcTokensStorageRepository =
            if (oldClientId != null) PipOidcTokensStorageRepository(context, clientId = oldClientId!!) else null

        // OidcService receives every dependency built above, together with a new
        // RefreshBackoffManager, so each init starts a fresh refresh backoff.
        oidcService = OidcService(
            clientId,
            OidcRestClient(baseUrl, clientId),
            ssoSessionService,
            ssoBackoffManager,
            analyticsService,
            pipOidcTokensStorageRepository,
            RefreshBackoffManager(),
            oldClientIdPipOidcTokensStorageRepository = oldClientIdPipOidcTokensStorageRepository
        )

        // Must come after oidcService is created, because the WebView builder is given that
        // instance.
        oidcWebViewBuilder = OidcWebViewBuilder(builder.analyticsDelegate, oidcService, clientId)
    }

    /**
     * Logs out. The provided callback will be called with a [LogoutResult].
     *
     * If the current SSO session is used in more than one app,
     * a popup is shown to warn/confirm that the user wants to log out on all apps using this SSO session.
     */
    @Throws(IllegalStateException::class)
    fun logout(
        activity: Activity,
        resultCallback: (LogoutResult) -> Unit,
        appearance: Appearance
    ) {
        checkInitWasCalledOrThrowException()
        // Throws an IllegalStateException unless the site name and both logos were given to init,
        // since the warning dialog shows them.
        check(isSsoPopupConfigured()) { "You need to provide site name and logos before calling this method" }
        logoutResultCallback = resultCallback

        // Blocks the calling thread until the current SSO session has been inspected.
        val needToShowPreLogoutWarn = runBlocking {
            PipOidc.needToShowPreLogoutWarn()
        }

        Log.d(LOG_TAG, "needToShowPreLogoutWarn: $needToShowPreLogoutWarn")

        // The warning is shown only when the current session is used by two or more apps; the
        // stored logoutResultCallback then gets its result once logoutHandler runs.
        if (needToShowPreLogoutWarn) {
            val intent = SsoLogoutWarningDialogActivity.createIntent(
                activity,
                appearance,
                appSiteName,
                appSiteLogo,
                appSiteLogoDark
            )
            activity.startActivity(intent)
        } else {
            // With no warning needed, logout happens at once and the callback is called before
            // this method returns.
            runBlocking {
                resultCallback(logoutSession())
            }
        }
    }

    /**
     * Called with the user's choice: true performs the logout and passes on its result, while
     * false reports CanceledByUser without any network call.
     */
    internal suspend fun logoutHandler(doLogout: Boolean) {
        if (!::logoutResultCallback.isInitialized) {
            Log.e(LOG_TAG, "No callback set for logout")
            return
        }

        if (doLogout) {
            runBlocking {
                logoutResultCallback(logoutSession())
            }
        } else {
            logoutResultCallback(LogoutResult.CanceledByUser)
        }
    }

    internal fun onCustomTabCallbackDeeplink(callbackUri: Uri) {
        if (!::customTabsResultCallback.isInitialized) {
            Log.e(LOG_TAG, "No callback set for custom tab login")
            return
        }

        // The code branch and the error branch are independent; a URI with neither query parameter
        // calls no callback.
        callbackUri.getQueryParameter("code")?.let { code ->

            val redirectUri = callbackUri.toString().split("?")[0]
            // The code is exchanged with the verifier of the pair made by the latest
            // showLoginCustomTab call, and each exchange outcome maps to one LoginResult.
            when (val result = oidcService.exchangeCodeForTokens(
                code,
                pkceCustomTab.verifier,
                redirectUri
            )) {
                is CodeExchangeResult.Success -> customTabsResultCallback(
                    LoginResult.Success(
                        result.accessToken,
                        result.userinfoToken,
                        result.userinfo
                    )
                )
                is CodeExchangeResult.Failure.NetworkFailure -> customTabsResultCallback(
                    LoginResult.Failure.NetworkFailure(
                        result.exception
                    )
                )
                is CodeExchangeResult.Failure.UnknownException -> customTabsResultCallback(
                    LoginResult.Failure.TokenExchangeFailedException(
                        result.message,
                        result.exception
                    )
                )
            }
        }

        // "login_required" gets its own result type; any other error is reported as
        // UnknownException with the error and its error_description joined.
        callbackUri.getQueryParameter("error")?.let { error ->
            when (error) {
                "login_required" -> customTabsResultCallback(LoginResult.Failure.LoginRequired(error))
                else -> customTabsResultCallback(
                    LoginResult.Failure.UnknownException(
                        "Unexpected exception on custom tab callback:" +
                            "$error : ${callbackUri.getQueryParameter("error_description")}",
                        null
                    )
                )
            }
        }
    }

    /**
     * Passes on a result that was already built, guarded like the deep link path.
     */
    internal fun onCustomTabLoginResult(loginResult: LoginResult) {
        if (!::customTabsResultCallback.isInitialized) {
            Log.e(LOG_TAG, "No callback set for custom tab login")
            return
        }
        customTabsResultCallback(loginResult)
    }

    /**
     * Set by showSsoSessionDialog and read when a session dialog reports its result.
     */
    private lateinit var ssoSessionDialogResultCallback: (SsoLoginResult) -> Unit

    /**
     * Runs the selected-session login on IO, so dialog activities can call it from the main
     * thread.
     */
    internal suspend fun loginSelectedSession(pipSession: PipSession) = withContext(Dispatchers.IO) {
        loginSelectedSessionBlock(pipSession)
    }

    /**
     * A result that arrives before any dialog was shown is only logged.
     */
    internal fun handleSessionDialogResult(loginResult: SsoLoginResult) {
        if (::ssoSessionDialogResultCallback.isInitialized) {
            ssoSessionDialogResultCallback(loginResult)
        } else {
            Log.e(LOG_TAG, "handleSessionDialogResult called while handleSessionDialogResult has not been set")
        }
    }

    /**
     * Returns false when there is no current session; otherwise it counts the apps sharing the
     * session, so one app gives false and two give true.
     */
    internal suspend fun needToShowPreLogoutWarn(): Boolean {
        val currentSession = withContext(Dispatchers.IO) {
            currentSessionBlock()
        }

        if (currentSession == null) {
            return false
        }

        Log.d(LOG_TAG, "Current session is used in ${currentSession.getApplications()}")
        return currentSession.getApplications().count() >= 2
    }

    /**
     * showSsoSessionDialog must have run first, because reading the lateinit callback below throws
     * otherwise.
     */
    internal suspend fun handleSessionSelected(
        selectedSession: PipSession,
        backoffSso: Boolean
    ) {
        // The SSO backoff is recorded before the login, so it is set even when the login fails.
        if (backoffSso) {
            ssoBackoffManager.setSsoBackoff()
        }
        val result = runBlocking(Dispatchers.IO) {
            handleSessionSelectedLoginBlock(selectedSession)
        }
        ssoSessionDialogResultCallback(result)
    }

    @Throws(IllegalStateException::class)
    fun showSsoSessionDialog(
        activity: FragmentActivity,
        appearance: Appearance,
        ssoCheckResult: SessionsDetected,
        resultCallback: (SsoLoginResult) -> Unit
    ) {
        // The callback is stored before the dialog starts, so the dialog's result always finds it.
        checkInitWasCalledOrThrowException()
        ssoSessionDialogResultCallback = resultCallback

        when (ssoCheckResult) {
            is SessionsDetected.OneSessionDetected -> {
                val userEmail = ssoCheckResult.session.email
                val loginResult = ssoCheckResult.loginResult

                activity.startActivity(
                    SsoSingleSessionDialogActivity.createIntent(
                        userEmail,
                        loginResult,
                        appearance,
                        appSiteLogo,
                        appSiteLogoDark,
                        appSiteName,
                        activity
                    )
                )
            }
            is SessionsDetected.MultipleSessionsDetected -> {
                // The detected sessions are copied into an ArrayList before being handed to the
                // dialog's intent factory.
                val detectedUserEmails = ArrayList(ssoCheckResult.detectedSessions)

                activity.startActivity(
                    SsoMultipleSessionDialogActivity.createIntent(
                        detectedUserEmails,
                        appearance,
                        appSiteLogo,
                        appSiteLogoDark,
                        appSiteName,
                        activity
                    )
                )
            }
            else -> {
                // Any other SessionsDetected case throws a RuntimeException, not the
                // IllegalStateException named in the annotation.
                throw RuntimeException("Can only show dialog if sessions are detected")
            }
        }
    }

    @Throws(IllegalStateException::class)
    internal fun checkInitWasCalledOrThrowException() {
        check(isInitCalled()) { "You need to call the 'init' method before calling this method" }
    }

    internal fun isInitCalled(): Boolean {
        return clientId.isNotBlank()
    }

    /**
     * All three are needed; a blank name or either missing logo gives false.
     */
    internal fun isSsoPopupConfigured(): Boolean {
        return appSiteName.isNotBlank() && appSiteLogoDark != null && appSiteLogo != null
    }

    /**
     * Each call builds a new ChromeTabFlow for the given URL and toolbar colour resource.
     */
    internal fun startCustomTabLogin(context: Context, loginUrl: URL, colorRes: Int): Flow<ChromeTabResult> {
        return ChromeTabFlow(context, loginUrl, colorRes).customTabsSessionFlow()
    }

    internal fun buildLoginWebView(
        activity: Activity,
        loginUrl: URL,
        codeVerifier: String,
        resultCallback: (LoginResult) -> Unit
    ): WebView {
        // Uses the builder created in init; reading it before init throws, because the field is
        // lateinit.
        return oidcWebViewBuilder.createWebView(activity, loginUrl, codeVerifier, resultCallback)
    }

    internal lateinit var oidcWebViewBuilder: OidcWebViewBuilder

    /**
     * Returns the builder unbuilt so that callers can call build themselves, as showLoginCustomTab
     * does.
     */
    internal fun createAuthUrlBuilder(
        requestInfo: RequestInfo,
        codeChallenge: String,
        sdkLoginType: SdkLoginType,
    ): AuthorizeUrlBuilder {
        val authUrlBuilder = AuthorizeUrlBuilder(
            baseUrl = baseUrl,
            clientId = clientId,
            codeChallenge = codeChallenge,
            sdkLoginType = sdkLoginType,
            appSetIdProvider = appSetIdProvider
        )
        // Non-interactive requests mark the authorize URL as not interactive; interactive ones
        // keep the builder's default.
        if (requestInfo is RequestInfo.NonInteractive) {
            authUrlBuilder.interactive(false)
        }

        requestInfo.appearance?.let { authUrlBuilder.appearance(it) }
        requestInfo.additionalQueryParameters?.let { authUrlBuilder.additionalQueryParameters(it) }

        return authUrlBuilder
    }

    /**
     * The defaults are empty or null, so required fields left unset fail the checks in init, and
     * optional fields stay absent.
     */
    data class Builder(
        var clientId: String = "",
        var countryCode: String = "",
        var baseUrl: String = "",
        var analyticsDelegate: AnalyticsDelegate? = null,
        var appSiteLogo: Int? = null,
        var appSiteLogoDark: Int? = null,
        var appSiteName: String = "",
        var oldClientId: String? = null,
    )
}
