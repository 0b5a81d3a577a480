/*
 * Tests sign-in flows against a local sign-in server, whose base URL is handed to the login code
 * through a system property before each test. One test follows the login screen into the custom
 * tab, resolves the server redirect to the callback deep link and feeds it back. Another logs in
 * without interaction, has the server drop the session, and then validates. A third stores another
 * app's session and dismisses the single-session dialog. Each test then reads the authentication
 * state exposed by AuthTokenManager.
 */
package com.drasalor.auth.authentication

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import net.pellatix.pipoidcsdk.dialogs.SsoSingleSessionDialogActivity
import net.pellatix.pipoidcsdk.dialogs.SsoSingleSessionDialogResult
import net.pellatix.pipoidcsdk.dialogs.SsoSingleSessionDialogViewModel
import net.pellatix.pipoidcsdk.model.PipSession
import net.pellatix.pipoidcsdk.model.SsoSession
import net.pellatix.pipoidcsdk.repository.SsoSessionRepository
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.pellatix.pipoidcsdk.PipOidc
import net.pellatix.pipoidcsdk.chrometabs.PipLoginActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import signin.SignInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginActivityTest {
    private val email = "reader@mail.example"
    private lateinit var server: SignInServer

    @Before
    fun setUp() {
        server = SignInServer().start()
        // Must be set before the login code runs, since the property is how it finds this server.
        System.setProperty(IdentityManager.LOGIN_BASE_URL_SETTING, server.baseUrl)
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun loginScreenLogsInThroughTheCustomTabAndReturnsOk() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val login = Robolectric.buildActivity(
            LoginActivity::class.java, LoginActivity.createIntent(context, null, false, true, false, "Overslaan")
        ).setup().get()
        // The custom tab activity is started asynchronously, so the main looper is idled until a
        // start is queued.
        awaitUntil { shadowOf(login).peekNextStartedActivity() != null }
        val customTab = shadowOf(login).nextStartedActivity
        assertEquals(PipLoginActivity::class.java.name, customTab.component?.className)

        // From here on the server signs in this email, which stands in for the user completing the
        // login page.
        server.signedInEmail = email
        // browse turns the login URL into the server's redirect target, the deep link a browser
        // would deliver, and this passes it to the SDK's callback.
        PipOidc.onCustomTabCallbackDeeplink(android.net.Uri.parse(browse(customTab.getSerializableExtra("loginUrl") as URL)))
        awaitUntil { login.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertEquals(email, AuthTokenManager.getAuthenticationState().value.email)
    }

    @Test
    fun sessionEndedElsewhereIsReportedAndClearedOnValidation() {
        val manager = AuthTokenManager(ApplicationProvider.getApplicationContext(), null)
        server.signedInEmail = email
        // A negative lifetime makes the access token already expired, so validating the session
        // has to go back to the server.
        server.accessTokenLifetimeSeconds = -60
        val session = runBlocking { PipOidc.loginNonInteractive(hashMapOf(), hashMapOf()) }
        // another app of the same user logs out: the server forgets the refresh token
        val accessToken = PipOidc.pipOidcTokensStorageRepository.load()!!.accessToken
        // Logout is posted straight to the server with the stored access token, outside the SDK,
        // so the app's local tokens stay as they were.
        OkHttpClient().newCall(
            Request.Builder().url(server.baseUrl + "logout").header("Authorization", "Bearer $accessToken")
                .post(okhttp3.RequestBody.create(null, ByteArray(0))).build()
        ).execute().close()

        runBlocking { manager.validateSession() }

        assertEquals(net.pellatix.pipoidcsdk.service.oidc.NonInteractiveLoginResult.Success::class, session::class)
        assertFalse(AuthTokenManager.getAuthenticationState().value.isLoggedIn)
        // The analytics flow is read with a 5 s timeout until an INVALID_GRANT event appears.
        assertEquals("INVALID_GRANT", runBlocking { withTimeout(5000) { AuthTokenManager.getAnalyticsFlow().first { it.name == "INVALID_GRANT" } } }.name)
    }

    @Test
    fun ssoCheckTakesOverTheSessionOfAnotherAppWhenItsDialogIsDismissed() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val manager = AuthTokenManager(context, null)
        val partner = "partner@mail.example"
        // The stored session names another app, standing in for a session made elsewhere that the
        // check can take over.
        SsoSessionRepository(context, "NL").save(SsoSession(PipSession(server.sessionId(partner), partner), listOf("other.app")))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        // checkSSO waits on the dialog's answer, so it runs on an IO coroutine while the test
        // thread drives the main looper.
        val outcome = CoroutineScope(Dispatchers.IO).async { manager.checkSSO(activity, false).first() }
        awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // The dialog activity is built from the intent that the check started.
        val dialog = Robolectric.buildActivity(SsoSingleSessionDialogActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // Setting the result on the dialog's view model stands in for the user dismissing the
        // dialog.
        ViewModelProvider(dialog)[SsoSingleSessionDialogViewModel::class.java].setResult(SsoSingleSessionDialogResult.Dismissed)
        awaitUntil { outcome.isCompleted }

        assertEquals(partner, (runBlocking { outcome.await() } as IdentityManager.SsoSession).userinfo.email)
        assertEquals(partner, AuthTokenManager.getAuthenticationState().value.email)
    }

    /**
     * Waits up to 60 s, idling the main looper and sleeping 10 ms each round; check throws once
     * the deadline passes.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Redirects are not followed, so the first response's Location header, the callback deep link,
     * is returned; the !! fails the test if there is none.
     */
    private fun browse(url: URL): String =
        OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder().url(url).build()).execute()
            .use { it.header("Location")!! }
}
