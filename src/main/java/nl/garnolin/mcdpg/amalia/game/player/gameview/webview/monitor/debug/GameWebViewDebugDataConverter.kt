/*
 * Builds the debug snapshot of a web view from a WebView and, optionally, a list of verifier
 * results. Both from overloads read the original and current URLs, turning null into an empty
 * string. The second overload also scans the results for the first successful local storage result
 * and the first successful screenshot result. It turns each into a Ready status holding the
 * measured values and the exception texts. Failed results and results of the other kind are
 * skipped, and when nothing matches, the status falls back to UnknownFailure.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug

import android.webkit.WebView
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.data.AmaliaWebViewLocalStorageVerifiedDebugData
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.data.AmaliaWebViewScreenshotVerifiedDebugData
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.data.AmaliaWebViewStaticDebugData
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.result.LocalStorageVerifiedResult
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.result.ScreenshotVerifiedResult
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.result.WebViewVerifierException
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.result.WebViewVerifierResult
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

internal class GameWebViewDebugDataConverter {
    /**
     * Passes no verify statuses, so Ready's own default values apply to them.
     */
    fun from(webView: WebView) =
        AmaliaGameWebViewDebugData.WebViewState.Ready(
            webViewState = webView.toWebViewStaticData(),
        )

    /**
     * The order of the list matters. For the list [failure, success with a screenshot result,
     * success with a local storage result], local storage comes from the third entry and the
     * screenshot status from the second. An empty list gives UnknownFailure for both.
     */
    fun from(webView: WebView, verifyResults: List<AmaliaResult<out WebViewVerifierResult>>): AmaliaGameWebViewDebugData.WebViewState.Ready =
        AmaliaGameWebViewDebugData.WebViewState.Ready(
            webViewState = webView.toWebViewStaticData(),
            localStorageVerifyStatus = verifyResults.getLocalStorageStatus(),
            screenshotVerifyStatus = verifyResults.getScreenshotVerifyStatus(),
        )

    private fun WebView.toWebViewStaticData() =
        AmaliaWebViewStaticDebugData(
            originalUrl = originalUrl ?: "",
            url = url ?: "",
        )

    private fun List<AmaliaResult<out WebViewVerifierResult>>.getLocalStorageStatus() =
        this
            .firstNotNullOfOrNull { result ->
                when (result) {
                    is AmaliaResult.Success -> (result.value as? LocalStorageVerifiedResult)?.toLocalStorageStatus()
                    else -> null
                }
            }
            ?: AmaliaGameWebViewDebugData.WebViewState.Ready.LocalStorageStatus.UnknownFailure

    private fun List<AmaliaResult<out WebViewVerifierResult>>.getScreenshotVerifyStatus() =
        this
            .firstNotNullOfOrNull { result ->
                when (result) {
                    is AmaliaResult.Success -> (result.value as? ScreenshotVerifiedResult)?.toScreenshotVerifyStatus()
                    else -> null
                }
            }
            ?: AmaliaGameWebViewDebugData.WebViewState.Ready.ScreenshotVerifyStatus.UnknownFailure

    /**
     * A Failure still gives a Ready status that keeps its measured result. Each of its exceptions
     * becomes text through toString, and any other subtype gets an empty exception list.
     */
    private fun LocalStorageVerifiedResult.toLocalStorageStatus() =
        AmaliaGameWebViewDebugData.WebViewState.Ready.LocalStorageStatus.Ready(
            localStorage = result.toLocalStorageDebugData(),
            exceptions = (this as? LocalStorageVerifiedResult.Failure)
                ?.exceptions
                ?.map(WebViewVerifierException::toString)
                .orEmpty(),
        )

    /**
     * A Failure here carries a single exception, which becomes a one-element list. Any other
     * subtype, or a null exception, gives an empty list.
     */
    private fun ScreenshotVerifiedResult.toScreenshotVerifyStatus() =
        AmaliaGameWebViewDebugData.WebViewState.Ready.ScreenshotVerifyStatus.Ready(
            screenshotVerified = result.toScreenshotVerifyDebugData(),
            exceptions = (this as? ScreenshotVerifiedResult.Failure)
                ?.exception
                ?.toString()
                ?.let(::listOf)
                .orEmpty(),
        )

    /**
     * Copies each measured local storage field one to one into the debug data.
     */
    private fun LocalStorageVerifiedResult.Result.toLocalStorageDebugData() =
        AmaliaWebViewLocalStorageVerifiedDebugData(
            isEnabled = isEnabled,
            isOperational = isOperational,
            sizeInKb = sizeInKb,
            maxRecommendedSizeInKb = maxRecommendedSizeInKb,
        )

    /**
     * Copies each screenshot comparison field one to one into the debug data.
     */
    private fun ScreenshotVerifiedResult.Result.toScreenshotVerifyDebugData() =
        AmaliaWebViewScreenshotVerifiedDebugData(
            compareIntervalMillis = compareIntervalMillis,
            diffThreshold = diffThreshold,
            diff = diff,
            secondScreenshot = secondScreenshot,
        )
}
