/*
 * Shows the privacy gate web page in its own activity and reports the result through callbacks.
 * start stores every input in companion-object fields and then launches the activity, and onCreate
 * reads those fields, so start must run before each launch. A later start call overwrites the
 * values for any instance still open. onCreate builds the web view with page callbacks bound to
 * this instance, sets the orientation, and starts a timer that closes the activity unless the page
 * reports itself shown. Every exit except login goes through onWebViewDone.
 */
package be.garnolin.privacy.privacygatesdk.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import be.garnolin.privacy.privacygatesdk.ConfigService
import be.garnolin.privacy.privacygatesdk.client.metrics.ErrorMessage
import be.garnolin.privacy.privacygatesdk.exceptionHandler
import be.garnolin.privacy.privacygatesdk.observability.MetricsService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class WebViewActivity : AppCompatActivity() {

    /**
     * Set only by onPgShown, which the page calls through its shown bridge; the timeout coroutine
     * reads it to decide whether loading succeeded.
     */
    private var pgShown = false

    // Closes the activity when the page has not reported itself as shown within the timeout.
    private fun closeActivityIfPrivacyGateCanNotBeLoaded() {
        // Runs off the main thread and is cancelled with lifecycleScope when the activity is
        // destroyed. With the default 3000 ms, a page that calls onPgShown at 2500 ms keeps the
        // activity open; a page that has not called it by 3000 ms is counted as
        // TIMEOUT_LOADING_PRIVACY_GATE and closed.
        lifecycleScope.launch(Dispatchers.Default + exceptionHandler) {
            try {
                delay(privacyGateTimeout)
                if (!pgShown) {
                    metricsService?.countError(ErrorMessage.TIMEOUT_LOADING_PRIVACY_GATE)
                    onWebViewDone()
                }
            } catch (e: Exception) {
                Log.w("PRIVACY_GATE_SDK", "Error in closing webview after timeout", e)
            }
        }
    }

    private fun configureOrientation() {
        try {
            // Large and extra-large screens rotate with the sensor, and smaller screens stay
            // portrait. A failure is only counted and logged, and the activity carries on.
            requestedOrientation = if (this.isTablet()) {
                ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } catch (e: Exception) {
            metricsService?.countError(ErrorMessage.FAILED_TO_SET_WEBVIEW_ORIENTATION, e)
            Log.e("PRIVACY_GATE_SDK", "Error setting screen orientation", e)
        }
    }

    private fun Context.isTablet(): Boolean {
        // Masks out the size bits of screenLayout, so both SCREENLAYOUT_SIZE_LARGE and
        // SCREENLAYOUT_SIZE_XLARGE return true; a normal-size phone returns false.
        return (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /**
     * Login bypasses onWebViewDone, so onPrivacyGateFinished is not called on this path; only
     * onLoginRequested runs after the activity finishes.
     */
    internal fun onPgLogin() {
        lifecycleScope.launch(Dispatchers.Default + exceptionHandler) {
            try {
                finish()
                onLoginRequested()
            } catch (e: Exception) {
                Log.e("PRIVACY_GATE_SDK", "Error handling login", e)
            }
        }
    }

    internal fun onPgShown() {
        pgShown = true
    }

    /**
     * Forwards a page analytics event to the integrator callback on a background coroutine; a
     * throwing callback is logged rather than rethrown.
     */
    internal fun onWebViewAnalyticsEvent(eventName: String, eventBody: Map<String, String>) {
        lifecycleScope.launch(Dispatchers.Default + exceptionHandler) {
            try {
                onAnalyticsEvent(eventName, eventBody)
            } catch (e: Exception) {
                Log.e("PRIVACY_GATE_SDK", "Error sending analyticsEvent to platform", e)
            }
        }
    }

    /**
     * Shared exit used by the page close bridge, the timeout, the back button, an empty
     * integratorId and a failed web view creation; it finishes first and then notifies the
     * integrator.
     */
    internal fun onWebViewDone() {
        finish()
        onPrivacyGateFinished()
    }

    @Deprecated("Deprecated in Java")
    public override fun onBackPressed() {
        // Back is ignored unless the gate is a resurface, so a first-time gate can only be left
        // through the page itself.
        if (isResurface) {
            @Suppress("DEPRECATION")
            super.onBackPressed()
            onWebViewDone()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no integratorId no page is built; the activity closes at once, but the finish
        // callback still runs.
        if (integratorId.isEmpty()) {
            onWebViewDone()
            return
        }

        try {
            // Callbacks are method references on this instance, so page events and the pgShown
            // flag all refer to this activity.
            val webView = WebViewFactory.createWebView(
                context = this,
                consentId = consentId,
                integratorId = integratorId,
                isResurface = isResurface,
                purposeToHighlight = purposeToHighlight,
                darkModeEnabled = darkModeEnabled,
                language = language,
                accessToken = accessToken,
                onWebViewFinished = ::onWebViewDone,
                onPrivacyGateShown = ::onPgShown,
                onAnalyticsEvent = ::onWebViewAnalyticsEvent,
                onPrivacyGateLogin = ::onPgLogin
            )
            // Orientation and timeout are set up only after the web view exists; if creation
            // throws, neither runs.
            configureOrientation()
            closeActivityIfPrivacyGateCanNotBeLoaded()
            setContentView(webView)
        } catch (e: Exception) {
            // Any exception while building the web view is treated as NO_WEBVIEW_INSTALLED, and
            // the gate closes through onWebViewDone.
            Log.e("PRIVACY_GATE_SDK", "Missing webview, caching minimal consent", e)
            metricsService?.countError(ErrorMessage.NO_WEBVIEW_INSTALLED, e)
            onWebViewDone()
        }
    }

    companion object {
        fun start(
            consentId: String,
            integratorId: String,
            isResurfaced: Boolean,
            purposeToHighlight: String?,
            darkModeEnabled: Boolean?,
            onPrivacyGateFinished: () -> Unit,
            onLoginRequested: () -> Unit,
            onAnalyticsEvent: (String, Map<String, String>) -> Unit,
            configService: ConfigService,
            activity: Activity,
            language: String?,
            metricsService: MetricsService,
            accessToken: String?
        ) {
            // Inputs are passed through static fields rather than intent extras; the new instance
            // reads them in onCreate.
            WebViewActivity.consentId = consentId
            WebViewActivity.integratorId = integratorId
            WebViewActivity.language = language
            WebViewActivity.isResurface = isResurfaced
            WebViewActivity.purposeToHighlight = purposeToHighlight
            WebViewActivity.darkModeEnabled = darkModeEnabled
            WebViewActivity.privacyGateTimeout = configService.webViewTimeout
            WebViewActivity.onPrivacyGateFinished = onPrivacyGateFinished
            WebViewActivity.onLoginRequested = onLoginRequested
            WebViewActivity.onAnalyticsEvent = onAnalyticsEvent
            WebViewActivity.accessToken = accessToken
            WebViewActivity.metricsService = metricsService

            val intent = Intent(activity, WebViewActivity::class.java)
            activity.startActivity(intent)
        }

        /**
         * These defaults apply only when the activity starts without start; the empty integratorId
         * then makes onCreate close immediately.
         */
        private var consentId: String = ""
        private var integratorId: String = ""
        private var isResurface = false
        private var purposeToHighlight: String? = null
        private var darkModeEnabled: Boolean? = null
        private var onPrivacyGateFinished: () -> Unit = {}
        private var onLoginRequested: () -> Unit = {}
        private var onAnalyticsEvent: (String, Map<String, String>) -> Unit = { _, _ -> }
        private var privacyGateTimeout: Long = 3000
        private var language: String? = ""
        private var accessToken: String? = ""
        private var metricsService: MetricsService? = null
    }
}
