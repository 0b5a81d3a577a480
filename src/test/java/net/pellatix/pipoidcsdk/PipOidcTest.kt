/*
 * Exercises PipOidc's login, session, SSO, device-login and logout flows against a local
 * SignInServer, with Robolectric activities for the login screen and the dialogs. setUp starts a
 * fresh server and points the login base URL at it through a system property before the identity
 * manager is created. Tests steer the server's answers with signedInEmail,
 * accessTokenLifetimeSeconds and its session helpers. Suspend calls go through onMain, which turns
 * the main looper until the coroutine completes, and awaitUntil does the same for callbacks.
 * browse follows one redirect by hand and returns the Location a browser would go to next.
 */
package net.pellatix.pipoidcsdk

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSHeader
import com.nimbusds.jose.crypto.MACSigner
import com.nimbusds.jwt.JWTClaimsSet
import com.nimbusds.jwt.SignedJWT
import com.drasalor.auth.authentication.IdentityManager
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import net.pellatix.pipoidcsdk.api.RequestInfo
import net.pellatix.pipoidcsdk.chrometabs.ChromeTabLoginState
import net.pellatix.pipoidcsdk.chrometabs.ChromeTabViewModel
import net.pellatix.pipoidcsdk.chrometabs.PipLoginActivity
import net.pellatix.pipoidcsdk.client.SessionsDetected
import net.pellatix.pipoidcsdk.client.oidc.CodeExchangeResponse
import net.pellatix.pipoidcsdk.deeplink.DeepLinkHandler
import net.pellatix.pipoidcsdk.deeplink.VerifyEmailDeepLinkResult
import net.pellatix.pipoidcsdk.dialogs.SsoLogoutWarningDialogActivity
import net.pellatix.pipoidcsdk.dialogs.SsoMultipleSessionDialogActivity
import net.pellatix.pipoidcsdk.dialogs.SsoMultipleSessionDialogViewModel
import net.pellatix.pipoidcsdk.dialogs.SsoLogoutWarningResult
import net.pellatix.pipoidcsdk.dialogs.SsoLogoutWarningViewModel
import net.pellatix.pipoidcsdk.dialogs.SsoSingleSessionDialogActivity
import net.pellatix.pipoidcsdk.dialogs.SsoSingleSessionDialogResult
import net.pellatix.pipoidcsdk.dialogs.SsoSingleSessionDialogViewModel
import net.pellatix.pipoidcsdk.model.CheckSessionResult
import net.pellatix.pipoidcsdk.model.LoginResult
import net.pellatix.pipoidcsdk.model.PipSession
import net.pellatix.pipoidcsdk.model.PollDeviceLoginResult
import net.pellatix.pipoidcsdk.model.SsoSession
import net.pellatix.pipoidcsdk.model.ValidSessionResult
import net.pellatix.pipoidcsdk.repository.SsoSessionRepository
import net.pellatix.pipoidcsdk.service.AnalyticsService
import net.pellatix.pipoidcsdk.service.oidc.LogoutResult
import net.pellatix.pipoidcsdk.service.oidc.NonInteractiveLoginResult
import net.pellatix.pipoidcsdk.service.oidc.RefreshResult
import net.pellatix.pipoidcsdk.service.oidc.SsoLoginResult
import net.pellatix.pipoidcsdk.service.oidc.StartDeviceLoginResult
import net.pellatix.pipoidcsdk.ui.Appearance
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import signin.SignInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PipOidcTest {
    private val email = "reader@mail.example"
    private lateinit var server: SignInServer
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        // start returns the server itself, so baseUrl is ready for the property on the next line.
        server = SignInServer().start()
        System.setProperty(IdentityManager.LOGIN_BASE_URL_SETTING, server.baseUrl)
        IdentityManager(ApplicationProvider.getApplicationContext(), null) { _, _ -> }
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun initRejectsAnInvalidConfigurationAndKeepsTheEarlierOne() {
        // runCatching keeps the thrown exception so its type can be checked instead of failing the
        // test.
        val rejected = runCatching {
            PipOidc.init({ clientId = "other"; baseUrl = server.baseUrl; countryCode = "nl" }, activity)
        }.exceptionOrNull()

        assertTrue(rejected is IllegalArgumentException)
        // clientId still holds the earlier value rather than "other", so the rejected init changed
        // nothing.
        assertEquals("YOUR_CLIENT_ID", PipOidc.clientId)
    }

    @Test
    fun customTabLoginExchangesTheCodeOfItsRedirect() {
        var result: LoginResult? = null
        // showLoginCustomTab starts PipLoginActivity, and the callback only fires once the
        // redirect has been handled.
        onMain { PipOidc.showLoginCustomTab(activity, RequestInfo.Interactive(Appearance.LIGHT, null)) { result = it } }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PipLoginActivity::class.java.name, intent.component?.className)

        // With signedInEmail set, the server answers the authorize URL with a redirect back
        // carrying a code.
        server.signedInEmail = email
        val redirect = browse(intent.getSerializableExtra("loginUrl") as URL)
        // The redirect reaches the login activity as a new ACTION_VIEW intent, as it would from
        // the browser, and the activity then exchanges the code.
        Robolectric.buildActivity(PipLoginActivity::class.java, intent).setup().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(redirect)))
        awaitUntil { result != null }

        assertEquals(email, (result as LoginResult.Success).userinfo.email)
        // After the code exchange the session is stored, so checkSession reports LoggedIn.
        assertTrue(PipOidc.checkSession() is CheckSessionResult.LoggedIn)
    }

    @Test
    fun loginActivityFallsBackToAWebViewWithoutCustomTabs() {
        val loginUrl = URL(server.baseUrl + "authorize?client_id=YOUR_CLIENT_ID")
        // createIntent takes the appearance, the login URL and the code verifier.
        val login = Robolectric.buildActivity(
            PipLoginActivity::class.java, PipLoginActivity.createIntent(activity, Appearance.DARK, loginUrl, "verifier")
        ).setup().get()
        // The WebView can appear after setup, so the test waits for it before reading the URL it
        // loaded.
        awaitUntil { findWebView(login.window.decorView) != null }

        assertEquals(loginUrl.toString(), shadowOf(findWebView(login.window.decorView)).lastLoadedUrl)
    }

    @Test
    fun embeddedLoginWebViewReportsTheLoginOfItsCallback() {
        var result: LoginResult? = null
        val webView = onMain { PipOidc.getLoginWebView(activity, RequestInfo.Interactive(Appearance.LIGHT, null)) { result = it } }
        val loginUrl = shadowOf(webView).lastLoadedUrl
        // The URL doubles as the failure message, so a mismatch shows it.
        assertTrue(loginUrl, loginUrl.contains("sdkLoginType=WEBVIEW"))

        server.signedInEmail = email
        @Suppress("DEPRECATION")
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, browse(URL(loginUrl))))
        awaitUntil { result != null }

        assertEquals(email, (result as LoginResult.Success).userinfo.email)
    }

    @Test
    fun embeddedLoginWebViewReportsAnErrorOfItsCallback() {
        var result: LoginResult? = null
        val webView = onMain { PipOidc.getLoginWebView(activity, RequestInfo.Interactive(Appearance.LIGHT, null)) { result = it } }

        @Suppress("DEPRECATION")
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "pipoidc://callback/YOUR_CLIENT_ID?error=access_denied"))
        assertTrue(result is LoginResult.Failure.UnknownException)
    }

    @Test
    fun eachAuthorizeUrlCarriesAStateOfItsOwn() {
        // Two URLs built from identical inputs must differ in state, so each build draws its own.
        val states = List(2) {
            val url = PipOidc.createAuthUrlBuilder(RequestInfo.Interactive(Appearance.LIGHT, null), "challenge", PipParameters.SdkLoginType.WEBVIEW).build()
            Uri.parse(url.toString()).getQueryParameter("state")
        }

        assertNotEquals(states[0], states[1])
    }

    @Test
    fun aRedirectCountsAsHandledBeforeTheLoginActivityResumes() {
        val viewModel = ChromeTabViewModel()

        // handleDeepLink on a new view model, with no resume in between, already moves the state
        // to deep-link handling or completion.
        viewModel.handleDeepLink(Uri.parse("pipoidc://callback/YOUR_CLIENT_ID"))

        assertTrue(viewModel.state.value.state in listOf(ChromeTabLoginState.DEEPLINK_HANDLING, ChromeTabLoginState.LOGIN_COMPLETE))
    }

    @Test
    fun leavingTheLoginActivityByBackReportsACancel() {
        var result: LoginResult? = null
        onMain { PipOidc.showLoginCustomTab(activity, RequestInfo.Interactive(Appearance.LIGHT, null)) { result = it } }
        val login = Robolectric.buildActivity(PipLoginActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()

        // Back on the login activity reports LoginCanceled through the callback and finishes the
        // activity.
        login.onBackPressedDispatcher.onBackPressed()

        assertTrue(result is LoginResult.Failure.LoginCanceled)
        assertTrue(login.isFinishing)
    }

    @Test
    fun nonInteractiveLoginNeedsASessionAndLogoutEndsIt() {
        // Without a signed-in user on the server, the non-interactive login fails with
        // NoSessionException.
        val withoutSession = onMain { PipOidc.loginNonInteractive(hashMapOf(), hashMapOf()) }
        assertTrue(withoutSession is NonInteractiveLoginResult.Failure.NoSessionException)

        server.signedInEmail = email
        assertTrue(onMain { PipOidc.loginNonInteractive(hashMapOf(), hashMapOf()) } is NonInteractiveLoginResult.Success)
        assertTrue(PipOidc.checkSession() is CheckSessionResult.LoggedIn)

        // Logout returns Success and leaves checkSession at LoggedOut.
        assertEquals(LogoutResult.Success, onMain { PipOidc.logoutNonInteractive() })
        assertEquals(CheckSessionResult.LoggedOut, PipOidc.checkSession())
    }

    @Test
    fun validSessionRefreshesAnExpiredAccessToken() {
        server.signedInEmail = email
        // A negative lifetime issues tokens already 60 seconds past expiry, so checkSession reads
        // Expired.
        server.accessTokenLifetimeSeconds = -60
        onMain { PipOidc.loginNonInteractive(hashMapOf(), hashMapOf()) }
        assertTrue(PipOidc.checkSession() is CheckSessionResult.Expired)

        server.accessTokenLifetimeSeconds = 3600
        // getValidSession finds the expired token and refreshes it, this time with a 3600-second
        // lifetime.
        val session = onMain { PipOidc.getValidSession() }

        assertEquals(email, (session as ValidSessionResult.Success).userinfo.email)
        assertTrue(PipOidc.checkSession() is CheckSessionResult.LoggedIn)
    }

    @Test
    fun refreshTokensTakesOverAHandedOverRefreshTokenOnce() {
        server.signedInEmail = email
        onMain { PipOidc.loginNonInteractive(hashMapOf(), hashMapOf()) }
        // The stored refresh token is passed in as a handed-over one; its first use succeeds and a
        // second use of the same token fails with INVALID_GRANT.
        val handedOver = PipOidc.pipOidcTokensStorageRepository.load()!!.refreshToken

        assertTrue(onMain { PipOidc.refreshTokens(handedOver) } is RefreshResult.Success)
        val reused = onMain { PipOidc.refreshTokens(handedOver) }
        assertEquals(net.pellatix.pipoidcsdk.client.OidcErrorCode.INVALID_GRANT, (reused as RefreshResult.Failure).errorCode)
    }

    @Test
    fun deviceLoginPollsUntilTheUserApproved() {
        val started = onMain { PipOidc.startDeviceLogin() } as StartDeviceLoginResult.Success
        server.signedInEmail = email
        // The server approves the user code that startDeviceLogin returned; polling then yields
        // the signed-in user.
        server.approveDeviceLogin(started.userCode)

        val polled = onMain { PipOidc.pollDeviceLogin(started) }

        assertEquals(email, (polled as PollDeviceLoginResult.Success).userinfo.email)
    }

    @Test
    fun ssoCheckLogsInTheSessionOfAnotherAppAndItsDialogConfirms() {
        // A session saved by other.app in the NL SSO repository is what checkSso finds.
        SsoSessionRepository(activity, "NL").save(SsoSession(PipSession(server.sessionId(email), email), listOf("other.app")))

        val detected = onMain { PipOidc.checkSso() } as SessionsDetected.OneSessionDetected
        var dialogResult: SsoLoginResult? = null
        PipOidc.showSsoSessionDialog(activity, Appearance.LIGHT, detected) { dialogResult = it }
        val dialog = Robolectric.buildActivity(SsoSingleSessionDialogActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // CloseButton on the dialog's view model still completes with the detected session's login
        // and finishes the dialog.
        ViewModelProvider(dialog)[SsoSingleSessionDialogViewModel::class.java].setResult(SsoSingleSessionDialogResult.CloseButton)

        assertEquals(email, (dialogResult as SsoLoginResult.Success).userinfo.email)
        assertTrue(dialog.isFinishing)
    }

    @Test
    fun ssoCheckOffersSeveralSessionsAndLogsInTheChosenOne() {
        val partner = "partner@mail.example"
        val repository = SsoSessionRepository(activity, "NL")
        repository.save(SsoSession(PipSession(server.sessionId(email), email), listOf("other.app")))
        // Two saved sessions make checkSso report MultipleSessionsDetected.
        repository.save(SsoSession(PipSession(server.sessionId(partner), partner), listOf("other.app")))

        val detected = onMain { PipOidc.checkSso() } as SessionsDetected.MultipleSessionsDetected
        var dialogResult: SsoLoginResult? = null
        PipOidc.showSsoSessionDialog(activity, Appearance.DARK, detected) { dialogResult = it }
        val dialog = Robolectric.buildActivity(SsoMultipleSessionDialogActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // Choosing the partner's session logs that one in, after which the backoff manager no
        // longer allows SSO.
        ViewModelProvider(dialog)[SsoMultipleSessionDialogViewModel::class.java].setSelectedSession(PipSession(server.sessionId(partner), partner))

        assertEquals(partner, (dialogResult as SsoLoginResult.Success).userinfo.email)
        assertTrue(!PipOidc.ssoBackoffManager.isSsoAllowed())
    }

    @Test
    fun logoutOfASessionSharedWithAnotherAppAsksFirst() {
        server.signedInEmail = email
        onMain { PipOidc.loginNonInteractive(hashMapOf(), hashMapOf()) }
        val repository = SsoSessionRepository(activity, "NL")
        // Adding other.app to the stored session marks it as shared, which makes logout ask first.
        repository.save(repository.list().single().apply { add("other.app") })

        var result: LogoutResult? = null
        PipOidc.logout(activity, { result = it }, Appearance.LIGHT)
        // No result yet: logout waits for the warning dialog's answer.
        assertEquals(null, result)
        val refused = Robolectric.buildActivity(SsoLogoutWarningDialogActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // Cancel reports CanceledByUser and keeps the session logged in.
        ViewModelProvider(refused)[SsoLogoutWarningViewModel::class.java].setDiaLogResult(SsoLogoutWarningResult.Cancel)
        assertEquals(LogoutResult.CanceledByUser, result)
        assertTrue(PipOidc.checkSession() is CheckSessionResult.LoggedIn)

        PipOidc.logout(activity, { result = it }, Appearance.LIGHT)
        val dialog = Robolectric.buildActivity(SsoLogoutWarningDialogActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // Choosing Logout in the second dialog ends the session and reports Success.
        ViewModelProvider(dialog)[SsoLogoutWarningViewModel::class.java].setDiaLogResult(SsoLogoutWarningResult.Logout)

        assertEquals(LogoutResult.Success, result)
        assertEquals(CheckSessionResult.LoggedOut, PipOidc.checkSession())
    }

    @Test
    fun verifyEmailLinkLogsInWithItsTokenOnce() {
        val link = URL(server.verificationLink(email))

        // The link's token logs in once; using the same link again fails.
        assertTrue(DeepLinkHandler().onReceivedVerifyEmailUrl(link) is VerifyEmailDeepLinkResult.Success)
        assertTrue(DeepLinkHandler().onReceivedVerifyEmailUrl(link) is VerifyEmailDeepLinkResult.Failure)
    }

    @Test
    fun anIdTokenWithoutALoginTypePublishesNoLoginTypeEvent() {
        // An HS256 ID token with only a subject claim, so it names no login type.
        val idToken = SignedJWT(JWSHeader(JWSAlgorithm.HS256), JWTClaimsSet.Builder().subject(email).build())
            .apply { sign(MACSigner(ByteArray(32))) }.serialize()

        // With no login type in the ID token, publishLoginTypeEvent returns false.
        assertFalse(AnalyticsService(null).publishLoginTypeEvent(CodeExchangeResponse.Success("a", "r", "u", idToken), "YOUR_CLIENT_ID"))
    }

    /** Runs [block] in a coroutine on the main thread, turning the main looper until it is done. */
    private fun <T> onMain(block: suspend () -> T): T {
        // The coroutine only makes progress as the main looper is idled, which awaitUntil does.
        val deferred = CoroutineScope(Dispatchers.Main).async { block() }
        awaitUntil { deferred.isCompleted }
        // The deferred has completed here, so runBlocking returns its value at once or rethrows
        // its failure.
        return runBlocking { deferred.await() }
    }

    private fun awaitUntil(condition: () -> Boolean) {
        // Gives up after 60 seconds with an IllegalStateException from check.
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Each pass runs due main-looper work, then sleeps 10 ms so that background threads,
            // such as calls to the server, can progress.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Opens [url] as the browser would and returns where the server sends it. */
    private fun browse(url: URL): String =
        OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder().url(url).build()).execute()
            .use { it.header("Location")!! }

    /**
     * Depth-first search returning the first WebView in child order, or null when there is none.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }
}
