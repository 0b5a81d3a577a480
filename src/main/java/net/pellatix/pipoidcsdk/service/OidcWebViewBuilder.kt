/*
 * Builds the login WebView for an OIDC authorization-code flow and watches its navigation for the
 * app's callback URI. createWebView gives a WebViewClient and a WebChromeClient the same result
 * callback, adds a JavaScript analytics bridge and then loads the authorization URL. When a
 * navigation hits the callback URI with an error or a code, handleLoginWebViewUrlLoading stops it.
 * It then either reports the failure at once or exchanges the code, with the PKCE code verifier,
 * for tokens on a background coroutine. Pop-up windows are handed to an external app, and load
 * errors while offline are reported as no internet.
 */
package net.pellatix.pipoidcsdk.service

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Message
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.pellatix.pipoidcsdk.isOnline
import net.pellatix.pipoidcsdk.model.CallbackUri
import net.pellatix.pipoidcsdk.model.LoginResult
import net.pellatix.pipoidcsdk.service.oidc.CodeExchangeResult
import net.pellatix.pipoidcsdk.service.oidc.OidcService
import java.net.URL

@SuppressLint("SetJavaScriptEnabled")
internal class OidcWebViewBuilder(
    private val analyticsDelegate: AnalyticsDelegate?,
    private val oidcService: OidcService,
    private val clientId: String
) {

    /**
     * Creates, configures and starts loading the WebView. A missing WebView provider is recognised
     * only by the exception message text and rethrown as MissingWebViewPackageException. Any other
     * construction failure falls back to a WebView built on the application context.
     */
    fun createWebView(activity: Activity, url: URL, codeVerifier: String, resultCallback: (login: LoginResult) -> Unit): WebView {
        val webview = try{
            WebView(activity)
        }catch(e:Exception){
            val message = e.message
            if (message?.contains("MissingWebViewPackageException") == true || message?.contains("No WebView installed") == true){
                Log.e("PIPOIDC_MODULE", "Error creating login WebView, no WebView package is installed")
                throw MissingWebViewPackageException(message)
            }
            Log.e("PIPOIDC_MODULE", "Error creating login WebView, fallback to app context WebView", e)
            WebView(activity.applicationContext)
        }
        // JavaScript must be enabled for page scripts to reach the MobileAnalytics bridge.
        // Multiple-window support routes window-opening requests to onCreateWindow instead of the
        // current page.
        webview.settings.javaScriptEnabled = true
        webview.settings.setSupportMultipleWindows(true)
        webview.webViewClient = initLoginWebViewClient(codeVerifier, resultCallback)
        webview.webChromeClient = initChromeWebViewClient(resultCallback)
        webview.addJavascriptInterface(JavaScriptAnalyticsInterface(activity, analyticsDelegate),
            "MobileAnalytics")
        webview.loadUrl(url.toString())

        return webview
    }

    private fun handleLoginWebViewUrlLoading(
        url: Uri,
        clientId: String,
        codeVerifier: String,
        resultCallback: (login: LoginResult) -> Unit,
    ): Boolean {
        val callbackHost = "callback"
        val callbackScheme = "pipoidc"
        val callbackPath = "/$clientId"


        if ((url.host == callbackHost) &&
            (url.scheme == callbackScheme) &&
            (url.path == callbackPath) &&
            (url.getQueryParameter("error") != null)
        ) {
            val error = url.getQueryParameter("error")
            // account_selection_required maps to NoRegistrationAllowed; every other error value is
            // wrapped with its text in UnknownException.
            if (error == "account_selection_required") {
                resultCallback(LoginResult.Failure.NoRegistrationAllowed())
            } else {
                resultCallback(LoginResult.Failure.UnknownException("Login error: $error", null))
            }
            return true
        }

        if ((url.host == callbackHost) &&
            (url.scheme == callbackScheme) &&
            (url.path == callbackPath) &&
            (url.getQueryParameter("code") != null)
        ) {
            val code = url.getQueryParameter("code")

            // The token exchange runs on Dispatchers.IO, so resultCallback is invoked on a
            // background thread. True is returned at once, without waiting for the exchange.
            GlobalScope.launch(Dispatchers.IO) {
                if (code != null) {
                    val callback = CallbackUri(clientId)
                    val codeExchangeResult =
                        oidcService.exchangeCodeForTokens(code, codeVerifier, callback.toString())
                    // Each exchange outcome maps onto one LoginResult: network problems stay
                    // NetworkFailure, and other errors become TokenExchangeFailedException
                    // carrying the original message and exception.
                    when (codeExchangeResult) {
                        is CodeExchangeResult.Success -> {

                            return@launch resultCallback(
                                LoginResult.Success(
                                    accessToken = codeExchangeResult.accessToken,
                                    userinfoToken = codeExchangeResult.userinfoToken,
                                    userinfo = codeExchangeResult.userinfo
                                )
                            )
                        }
                        is CodeExchangeResult.Failure.NetworkFailure -> return@launch resultCallback(
                            LoginResult.Failure.NetworkFailure(
                                codeExchangeResult.exception
                            )
                        )
                        is CodeExchangeResult.Failure.UnknownException -> return@launch resultCallback(
                            LoginResult.Failure.TokenExchangeFailedException(
                                codeExchangeResult.message,
                                codeExchangeResult.exception
                            )
                        )
                    }
                }
            }
            return true
        }

        return false
    }

    private fun initLoginWebViewClient(
        codeVerifier: String,
        resultCallback: (login: LoginResult) -> Unit,
    ): WebViewClient {
        return object : WebViewClient() {
            @RequiresApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?,
            ): Boolean {
                // A null request is never treated as the callback, so the WebView handles it
                // itself.
                return request?.let {
                    handleLoginWebViewUrlLoading(request.url, clientId, codeVerifier, resultCallback)
                } ?: false
            }
            /**
             * Older entry point that sends the string URL through the same callback check.
             */
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return handleLoginWebViewUrlLoading(Uri.parse(url), clientId, codeVerifier,
                    resultCallback)
            }

            @RequiresApi(Build.VERSION_CODES.M)
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Only loss of connectivity is reported. While the device still counts as online,
                // the error is left to the default handling and no result is sent.
                super.onReceivedError(view, request, error)
                if (!view?.context.isOnline()) {
                    resultCallback(LoginResult.Failure.NoInternet())
                }
            }
        }
    }

    /**
     * Takes a failure-only callback; the LoginResult callback from createWebView fits because a
     * function accepting any LoginResult also accepts failures.
     */
    private fun initChromeWebViewClient(loginErrorCallback: (login: LoginResult.Failure) -> Unit): WebChromeClient {
        return object: WebChromeClient(){
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                return super.onConsoleMessage(consoleMessage)
            }
            /**
             * Instead of opening a second WebView, the link under the last touch (the
             * hitTestResult extra) is opened with an ACTION_VIEW intent. Any failure, such as no
             * app handling the intent, is logged and reported as ExternalUrlException. Returning
             * false tells the WebView that no new window was created.
             */
            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                try {
                    val href = view?.hitTestResult?.extra
                    val context = view?.context
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(href))
                    context?.startActivity(intent)
                } catch (e: Exception) {
                    Log.e("PIPOIDC_MODULE", "error in opening external url out of the loginWebview: $e")
                    loginErrorCallback(LoginResult.Failure.ExternalUrlException(e))
                }

                return false
            }
        }

    }
}
