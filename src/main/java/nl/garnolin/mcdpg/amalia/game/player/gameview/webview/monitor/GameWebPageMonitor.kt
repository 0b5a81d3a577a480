/*
 * Watches a game page in a WebView: it records debug state when the view is created, starts a
 * five-second timer that reports a timeout, and, once the page loads, cancels that timer and runs
 * every verifier on the page. Verifier failures reach the caller's onError callback, and the debug
 * repository gets the combined state. The call order is monitorOnGameWebViewCreated first, then
 * monitorOnGameWebPageLoaded, and both share the single timeoutJob. Events received and sent are
 * only added to the debug repository.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor

import android.webkit.WebView
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.AmaliaGameWebViewDebugData
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.AmaliaGameWebViewDebugRepository
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.GameWebViewDebugDataConverter
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.WebViewVerifier
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.result.LocalStorageVerifiedResult
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.result.ScreenshotVerifiedResult
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.result.WebViewVerifierResult
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

internal class GameWebPageMonitor(
    private val webViewVerifiers: Set<WebViewVerifier>,
    private val debugRepository: AmaliaGameWebViewDebugRepository,
    private val debugDataConverter: GameWebViewDebugDataConverter,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
) {

    /**
     * The one pending timeout timer, or null before the first view is created; a new timer or a
     * page load cancels it.
     */
    private var timeoutJob: Job? = null

    private fun reportErrors(
        results: List<AmaliaResult<WebViewVerifierResult>>,
        webView: WebView,
        onError: (GameWebPageMonitorException) -> Unit,
    ) {
        // A Failure means the verifier itself could not produce a result, so it is only logged and
        // never reaches onError. A Success may still carry a verification failure for the caller.
        results.forEach { result ->
            when (result) {
                is AmaliaResult.Failure -> log(result.e.message, throwable = result.e)
                is AmaliaResult.Success -> reportException(result.value, onError, webView)
            }
        }
    }

    private fun reportException(
        result: WebViewVerifierResult,
        onError: (GameWebPageMonitorException) -> Unit,
        webView: WebView
    ) {
        // A local storage failure can hold several exceptions, and each one goes to onError
        // separately. A screenshot failure holds exactly one.
        when (result) {
            is LocalStorageVerifiedResult.Failure -> result.exceptions.forEach { exception ->
                onError(GameWebPageMonitorException.from(webView, exception))
            }
            is ScreenshotVerifiedResult.Failure -> onError(GameWebPageMonitorException.from(webView, result.exception))
            is LocalStorageVerifiedResult.Success -> Unit
            is ScreenshotVerifiedResult.Success -> Unit
        }
    }

    // Reports a timeout unless the page load is monitored (and the job cancelled) first.
    private fun startTimeoutJob(
        coroutineScope: CoroutineScope,
        onError: (GameWebPageMonitorException) -> Unit,
        webView: WebView,
    ) {
        // Cancelling first keeps only one timer alive, so creating the view again restarts the
        // five-second window.
        timeoutJob?.cancel()
        timeoutJob = coroutineScope.launch(mainDispatcher) {
            withContext(ioDispatcher) {
                // The wait runs on the IO dispatcher. After it, onError runs back on the main
                // dispatcher, so a view created at t=0 with no page load reports the timeout at
                // about t=5000 ms.
                delay(TIMEOUT_IN_MILLIS)
            }
            onError(
                GameWebPageMonitorException.from(webView, GameWebPageTimeoutException(TIMEOUT_IN_MILLIS))
            )
        }
    }

    suspend fun monitorOnGameWebPageLoaded(
        monitorSettings: AmaliaGameConfig.MonitorSettings,
        webView: WebView,
        onError: (GameWebPageMonitorException) -> Unit,
    ) {
        // Cancelled before verifying so a slow verifier run cannot trip the timeout. A load
        // arriving after five seconds comes too late to stop the report.
        timeoutJob?.cancel()
        // Verifiers run concurrently. If one throws instead of returning a Failure, coroutineScope
        // cancels the rest and rethrows, so nothing is reported or stored.
        val verifierResults = coroutineScope {
            webViewVerifiers.map { verifier ->
                async {
                    verifier.verify(monitorSettings, webView)
                }
            }.awaitAll()
        }
        reportErrors(verifierResults, webView, onError)

        // Unlike the creation-time snapshot, this state includes the verifier results.
        val webViewState = debugDataConverter.from(webView, verifierResults)
        debugRepository.updateWebViewState(webViewState)
    }

    fun monitorOnGameWebViewCreated(
        config: AmaliaGameConfig,
        webView: WebView,
        coroutineScope: CoroutineScope,
        onError: (GameWebPageMonitorException) -> Unit,
    ) {
        // The config is stored before any state update so the repository has it for the first
        // snapshot.
        debugRepository.initConfig(config)

        val webViewState = debugDataConverter.from(webView)
        debugRepository.updateWebViewState(webViewState)
        startTimeoutJob(coroutineScope, onError, webView)
    }

    fun monitorPgsdkEventReceived(event: String) {
        debugRepository.addPgsdkEventReceived(event)
    }

    fun monitorPgsdkEventSent(event: String) {
        debugRepository.addPgsdkEventSent(event)
    }

    companion object {
        /**
         * Shared by the delay and the timeout exception, so the reported value matches the real
         * wait.
         */
        private const val TIMEOUT_IN_MILLIS: Long = 5_000L
    }
}
