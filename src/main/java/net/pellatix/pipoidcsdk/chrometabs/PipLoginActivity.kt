/*
 * Runs a login inside a custom tab, with an embedded web view as fallback. onCreate reads the
 * login URL, code verifier and appearance from intent extras and asks ChromeTabViewModel to
 * prepare the tab. The Compose content then reacts to the view model's state: it starts the tab
 * once, finishes on completion or cancellation, or shows a web view when the tab could not be set
 * up. Redirect URIs delivered through onNewIntent go to the view model. Outcomes are reported
 * through PipOidc.onCustomTabLoginResult before the activity finishes.
 */
package net.pellatix.pipoidcsdk.chrometabs

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.pellatix.pipoidcsdk.PipOidc
import net.pellatix.pipoidcsdk.R
import net.pellatix.pipoidcsdk.model.LoginResult
import net.pellatix.pipoidcsdk.service.MissingWebViewPackageException
import net.pellatix.pipoidcsdk.ui.Appearance
import java.net.URL

class PipLoginActivity : AppCompatActivity() {

    companion object {
        private const val loginUrlKey = "loginUrl"
        private const val codeVerifierKey = "codeVerifier"
        private const val appearanceKey = "appearance"
        private const val customTabsOpenedKey = "customTabsOpened"

        /**
         * URL and Appearance are stored as Serializable extras, so onCreate reads them back with
         * getSerializableExtra.
         */
        fun createIntent(
            context: Context,
            appearance: Appearance,
            loginUrl: URL,
            codeVerifier: String
        ): Intent {
            return Intent(context, PipLoginActivity::class.java).apply {
                putExtra(appearanceKey, appearance)
                putExtra(loginUrlKey, loginUrl)
                putExtra(codeVerifierKey, codeVerifier)
            }
        }
    }

    private val viewModel: ChromeTabViewModel by viewModels()
    /**
     * Set once the tab intent has been started. It is saved across recreation so the tab is not
     * launched a second time, and onResume uses it to tell that the user has come back from the
     * tab.
     */
    private var mCustomTabsOpened = false

    /**
     * In either state the result is reported elsewhere, so back presses and onResume skip sending
     * a cancellation.
     */
    private fun loginIsFinished(chromeTabState: ChromeTabViewState): Boolean =
        chromeTabState.state == ChromeTabLoginState.DEEPLINK_HANDLING ||
                chromeTabState.state == ChromeTabLoginState.LOGIN_COMPLETE

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mCustomTabsOpened = savedInstanceState?.getBoolean(customTabsOpenedKey) ?: false
        val loginUrl = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(loginUrlKey, URL::class.java)
        } else {
            intent.getSerializableExtra(loginUrlKey) as URL?
        }
        // A missing extra is reported as UnknownException, and the activity closes before any UI
        // is set up.
        if (loginUrl == null) {
            PipOidc.onCustomTabLoginResult(
                LoginResult.Failure.UnknownException("Login URL is null when creating activity that manages the custom tab", null)
            )
            finish()
            return
        }
        val codeVerifier = intent.getStringExtra(codeVerifierKey)
        if (codeVerifier == null) {
            PipOidc.onCustomTabLoginResult(
                LoginResult.Failure.UnknownException("CodeVerifier is null when creating activity that manages the custom tab", null)
            )
            finish()
            return
        }

        supportActionBar?.hide()

        onBackPressedDispatcher.addCallback(this) {
            // A back press counts as cancellation only while the login is still in progress. The
            // activity finishes in both cases.
            if (!loginIsFinished(viewModel.state.value)) {
                PipOidc.onCustomTabLoginResult(LoginResult.Failure.LoginCanceled())
            }
            finish()
        }

        val appearance = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(appearanceKey, Appearance::class.java)
        } else {
            intent.getSerializableExtra(appearanceKey) as Appearance
        }) ?: Appearance.DEFAULT

        // This resource id is passed both to the view model for the tab and to the web view
        // fallback.
        val fallbackColor = if (appearance == Appearance.DARK) {
            R.color.darkModeLoginBg
        } else {
            R.color.lightModeLoginBg
        }

        setContent {
            val viewState = viewModel.state.collectAsState().value

            when (viewState.state) {
                ChromeTabLoginState.CHROME_TABS_READY -> {
                    // Composition can run many times in the same state, so the flag makes sure
                    // startActivity runs only once.
                    if (mCustomTabsOpened) return@setContent
                    mCustomTabsOpened = true

                    val launchIntent = viewState.intent ?: return@setContent
                    startActivity(launchIntent)
                }

                ChromeTabLoginState.LOGIN_COMPLETE -> {
                    finish()
                }

                ChromeTabLoginState.LOGIN_CANCELED -> {
                    PipOidc.onCustomTabLoginResult(LoginResult.Failure.LoginCanceled())
                    finish()
                }

                ChromeTabLoginState.CHROME_TABS_INIT_ERROR -> {
                    val webView: WebView
                    try {
                        // If the tab could not be set up, the login runs in a web view. Its
                        // callback reports the result on a background coroutine, while finish runs
                        // at once on the calling thread.
                        webView = PipOidc.buildLoginWebView(
                            this@PipLoginActivity,
                            loginUrl,
                            codeVerifier,
                        ) { loginResult ->
                            CoroutineScope(Dispatchers.Default).launch {
                                PipOidc.onCustomTabLoginResult(loginResult)
                            }
                            finish()
                        }
                        (webView.parent as? ViewGroup)?.removeView(webView)
                    } catch (e: MissingWebViewPackageException) {
                        // If there is no web view package either, neither login route is left, and
                        // that failure is reported.
                        PipOidc.onCustomTabLoginResult(LoginResult.Failure.NoCustomTabOrWebViewException(e))
                        finish()
                        return@setContent
                    }

                    WebViewFallbackLogin(this@PipLoginActivity, webView, appearance, fallbackColor)
                }

                else -> {
                    // Do nothing
                }
            }
        }
        // This runs only on first creation. After recreation, the view model from viewModels()
        // still holds its state, so launching again would repeat the login.
        if (savedInstanceState == null) {
            viewModel.launchCustomTabs(applicationContext, loginUrl, fallbackColor)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(customTabsOpenedKey, mCustomTabsOpened)
    }

    /**
     * A redirect URI delivered to this running instance is handed to handleDeepLink, which moves
     * the state forward.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val uri = intent.data
        if (uri != null) {
            viewModel.handleDeepLink(uri)
        }
    }

    override fun onResume() {
        super.onResume()
        // When the flag is set on resume, the user has come back from the tab. The current state
        // is read through composition, and a cancellation is reported unless the login had already
        // finished.
        if (mCustomTabsOpened) {
            setContent {
                val viewState by viewModel.state.collectAsState()
                if (!loginIsFinished(viewState)) {
                    PipOidc.onCustomTabLoginResult(LoginResult.Failure.LoginCanceled())
                }
            }

            // Clearing the flag keeps a later resume from reporting again.
            mCustomTabsOpened = false
            finish()
        }
    }
}
