package nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier

import android.webkit.WebView

import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.result.WebViewVerifierResult
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * Defines a verifier that analyzes a WebView to determine if the game inside it is working properly.
 */
internal interface WebViewVerifier {

    /**
     * Runs the verification logic on the provided WebView.
     *
     * @param monitorSettings Configuration for the monitor.
     * @param webView The WebView to verify.
     *
     * @return A [WebViewVerifierResult] representing the success or failure of the verification.
     */
    suspend fun verify(
        monitorSettings: AmaliaGameConfig.MonitorSettings,
        webView: WebView,
    ): AmaliaResult<WebViewVerifierResult>
}
