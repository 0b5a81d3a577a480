/*
 * Builds the web view that hosts the privacy gate page. It sets the access-token cookie first,
 * creates the view, and registers JavaScript bridges that each forward one page event to a given
 * callback. It then enables scripts and DOM storage, makes the background transparent and starts
 * loading the page URL. The view is returned already loading, so the caller only has to attach it.
 */
package be.garnolin.privacy.privacygatesdk.ui

import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView

internal object WebViewFactory {

    private fun initChromeWebViewClient(): WebChromeClient = object : WebChromeClient() {}

    private fun WebView.makeWebViewTransparent() {
        // Remote debugging of web contents is switched on only for debuggable builds.
        if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        setBackgroundColor(Color.argb(1, 255, 255, 255))
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        setBackgroundResource(android.R.color.transparent)
    }

    fun createWebView(
        context: Context,
        consentId: String,
        integratorId: String,
        isResurface: Boolean,
        purposeToHighlight: String?,
        darkModeEnabled: Boolean?,
        language: String?,
        accessToken: String?,
        onWebViewFinished: () -> Unit,
        onPrivacyGateShown: () -> Unit,
        onAnalyticsEvent: (String, Map<String, String>) -> Unit,
        onPrivacyGateLogin: () -> Unit
    ): WebView {
        val cookieManager = CookieManager.getInstance()
        // The token is stored as an HttpOnly, Secure cookie on the page's domain before any load,
        // so requests from the page carry it.
        val cookie = "dpg-component-at=$accessToken; domain=.consent.example; path=/; HttpOnly; Secure"
        cookieManager.setCookie("https://myprivacy-static.consent.example", cookie)
        // If building with the given context throws, it retries with the application context; a
        // second failure propagates, and WebViewActivity treats it as no web view installed.
        val webView = try {
            WebView(context)
        } catch (ignored: Exception) {
            Log.e("PRIVACY_GATE_SDK", "Error creating PG WebView, fallback to app context WebView", ignored)
            WebView(context.applicationContext)
        }
        // The second argument is the global object name the page script calls; each handler wraps
        // exactly one callback.
        webView.addJavascriptInterface(PgCloseJsHandler(onWebViewFinished), "androidPgCloseHandler")
        webView.addJavascriptInterface(PgShownJsHandler(onPrivacyGateShown), "androidPgShownHandler")
        webView.addJavascriptInterface(PgAnalyticsHandler(onAnalyticsEvent), "androidPgAnalyticsHandler")
        webView.addJavascriptInterface(PgLoginJsHandler(onPrivacyGateLogin), "androidPgLoginHandler")

        webView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        webView.webChromeClient = initChromeWebViewClient()

        // JavaScript must be on for the bridges above to be reachable from the page.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.setSupportMultipleWindows(true)

        webView.makeWebViewTransparent()

        val url = WebViewUrlFactory.createPrivacyGateMobilePageUrl(
            integratorId = integratorId,
            consentId = consentId,
            isResurface = isResurface,
            purposeToHighlight = purposeToHighlight,
            language = language,
            darkModeEnabled = darkModeEnabled
        )
        // Loading starts before the view is attached to any window.
        webView.loadUrl(url)

        return webView
    }
}
