/*
 * Drives the login activity against a local sign-in server. `setUp` starts the server and points
 * IdentityManager's login base URL at it through a system property, and `tearDown` closes it after
 * each test. The tests cover a sign-in through the WebView, a verify link used once and then
 * reused, and a continue link the server cannot log in. `open` builds a login activity with a link
 * as its intent data. `browse` makes the HTTP request a browser would and returns where the server
 * redirects it.
 */
package com.pritefen.authentication

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.net.Uri
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.drasalor.auth.authentication.AuthTokenManager
import com.drasalor.auth.authentication.IdentityManager
import com.pritefen.R
import java.net.URL
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import signin.SignInServer
import testutil.NoWebViewPackageFeatures
import testutil.idleMainLooperUntil
import testutil.initializeFirebase

@RunWith(RobolectricTestRunner::class)
@Config(
    application = Application::class,
    instrumentedPackages = ["androidx.webkit"],
    shadows = [NoWebViewPackageFeatures::class]
)
class WebViewLoginActivityTest {
    /**
     * The address the server reports as signed in; the first test expects the auth state to end up
     * with it.
     */
    private val email = "reader@mail.example"
    private lateinit var server: SignInServer

    @Before
    fun setUp() {
        initializeFirebase(ApplicationProvider.getApplicationContext())
        server = SignInServer().start()
        // Set before any login activity is built, so the activity's requests go to this server.
        System.setProperty(IdentityManager.LOGIN_BASE_URL_SETTING, server.baseUrl)
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun loginWebViewLogsTheReaderIntoTheProgramAndReturnsOk() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val login = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.createIntent(context, skippable = true))
            .setup().get()
        val webView = login.findViewById<FrameLayout>(R.id.web_view_container).getChildAt(0) as WebView

        // Set before the WebView's page is followed, so the server's redirect signs in this
        // reader.
        server.signedInEmail = email
        @Suppress("DEPRECATION")
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, browse(URL(shadowOf(webView).lastLoadedUrl)))
        // Runs the main looper until the activity finishes, so the result code below is final.
        idleMainLooperUntil { login.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertEquals(email, AuthTokenManager.getAuthenticationState().value.email)
    }

    @Test
    fun verifyLinkLogsInOnceAndAReusedOneOffersRetryOrCancel() {
        // The same link is opened twice. The first activity logs in and returns OK; the second is
        // expected to fail.
        val link = server.verificationLink(email)
        val verified = open(link)
        idleMainLooperUntil { verified.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(verified).resultCode)

        val reused = open(link)
        // The reused link cannot be verified again, so the activity shows an error dialog instead
        // of finishing.
        idleMainLooperUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Je profiel kon niet worden gecontroleerd.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The negative button cancels, so the activity finishes with `RESULT_CANCELED` rather than
        // retrying.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleMainLooperUntil { reused.isFinishing }

        assertEquals(true, reused.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(reused).resultCode)
    }

    @Test
    fun continueLinkThatCannotLogInShowsTheLoginServersReasonAndRetriesTheLink() {
        // A token the server does not know, so the continue link cannot log in.
        open(server.baseUrl + "continue?token=unknown")
        idleMainLooperUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Het wachtwoord kon niet worden hersteld.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The toast ends with the server's reason. Passing the toast text as the message shows it
        // if the check fails.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith("no session for this request"))

        // The positive button retries the same link, which fails again and shows a second dialog,
        // so two dialogs have been shown in total.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMainLooperUntil { ShadowDialog.getShownDialogs().size == 2 }

        assertEquals(2, ShadowDialog.getShownDialogs().size)
    }

    /**
     * Builds and sets up a login activity whose intent carries `link` as data, the way a tapped
     * link arrives.
     */
    private fun open(link: String): LoginActivity {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val intent = LoginActivity.createIntent(context, skippable = true).setData(Uri.parse(link))
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    }

    /** Opens [url] as the browser would and returns where the server sends it. */
    private fun browse(url: URL): String =
        OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder().url(url).build()).execute()
            .use { it.header("Location")!! }
}
