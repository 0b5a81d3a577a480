/*
 * Builds the interactive login WebView for the PKCE flow. The challenge goes into the
 * authorization URL, and the matching verifier is handed to the WebView builder along with the
 * result callback.
 */
package net.pellatix.pipoidcsdk

import android.app.Activity
import android.webkit.WebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.pellatix.pipoidcsdk.api.RequestInfo
import net.pellatix.pipoidcsdk.model.LoginResult
import net.pellatix.pipoidcsdk.model.PkceData

internal suspend fun PipOidc.getLoginWebViewBlock(
    requestInfo: RequestInfo.Interactive,
    activity: Activity,
    resultCallback: (LoginResult) -> Unit,
): WebView {
    checkInitWasCalledOrThrowException()

    // A new PkceData is made on each call, so every login attempt has its own challenge and
    // verifier pair.
    val pkceData = PkceData()
    val authUrl = createAuthUrlBuilder(
        requestInfo = requestInfo,
        codeChallenge = pkceData.challenge,
        sdkLoginType = PipParameters.SdkLoginType.WEBVIEW,
    ).build()

    "opening login web-view for $authUrl"

    // Android WebViews must be created on the main thread, so only the view construction switches
    // to Dispatchers.Main.
    return withContext(Dispatchers.Main) {
        buildLoginWebView(
            activity = activity,
            loginUrl = authUrl,
            codeVerifier = pkceData.verifier,
            resultCallback = resultCallback,
        )
    }
}
