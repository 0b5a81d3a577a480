/*
 * Detects a stalled game by capturing the WebView twice, five seconds apart, and measuring how
 * much the two images differ. verify is the entry point: it rejects disabled settings, runs
 * checkScreenChanges, then wraps the measured difference and the second capture in a
 * ScreenshotVerifiedResult.Result. Captures run on the main dispatcher, while the wait and the
 * comparison run on the IO dispatcher. A difference below the 2% threshold gives a Failure frame,
 * otherwise a Success, and both are wrapped in AmaliaResult.Success; only thrown exceptions become
 * AmaliaResult.Failure.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier

import android.graphics.Bitmap
import android.webkit.WebView

import java.util.Locale

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.result.ScreenshotVerifiedResult
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.result.WebViewVerifierException
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.util.AmaliaDebugBitmapLogger
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.util.capture
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.util.compare
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

import kotlin.time.Duration.Companion.seconds

/**
 * Checks the web view for any problems by comparing 2 screenshots of the screen, taken with a 5 second delay.
 */
internal class ScreenshotVerifier(
    private val bitmapLogger: AmaliaDebugBitmapLogger?,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
) : WebViewVerifier {

    /**
     * Android WebView may only be touched from the UI thread, so capturing is switched to the main
     * dispatcher.
     */
    private suspend fun captureOnMainThread(webView: WebView): Bitmap = withContext(mainDispatcher) { webView.capture() }

    /**
     * Check if the game didn't get stuck by comparing 2 screenshots of the WebView, taken 5 seconds apart.
     */
    private suspend fun checkScreenChanges(webView: WebView): ScreenChangesResult {
        val firstScreen = captureOnMainThread(webView)
        bitmapLogger?.logBitmap("Game Debug: 1st screen", description = "Triggered on game loaded.", exampleBitmap = firstScreen)

        // Despite its name, this holds a Duration of five seconds, not a millisecond count.
        val intervalMilliseconds = INTERVAL_SECONDS.seconds
        withContext(ioDispatcher) { delay(intervalMilliseconds) }

        val secondScreen = captureOnMainThread(webView)
        // The pixel comparison runs on the IO dispatcher so it does not block the main thread.
        val difference = withContext(ioDispatcher) { firstScreen.compare(secondScreen) }
        bitmapLogger?.logBitmap(
            "Game Debug: 2nd screen",
            description = "5 seconds after 1st screen. Difference ${getDifferenceInText(difference)}%",
            exampleBitmap = secondScreen
        )
        log("Screen difference: $difference")
        return ScreenChangesResult(
            secondScreenshot = secondScreen,
            difference = difference
        )
    }

    private fun getDifferenceInText(difference: Float): String {
        // The difference is treated as a fraction, so 0.015 becomes 1.5 and is printed as "1.50".
        val percentage = difference * 100
        // Locale.ROOT keeps a dot as the decimal separator whatever the device locale is.
        return "%.2f".format(Locale.ROOT, percentage)
    }

    override suspend fun verify(
        monitorSettings: AmaliaGameConfig.MonitorSettings,
        webView: WebView
    ): AmaliaResult<ScreenshotVerifiedResult> {
        // A disabled setting throws through error(), which the Exception catch below turns into
        // AmaliaResult.Failure.
        return try {
            if (!monitorSettings.isScreenshotVerificationEnabled) error("Screenshot verification is not supported.")
            val result = checkScreenChanges(webView)
            val verifierResult = ScreenshotVerifiedResult.Result(
                compareIntervalMillis = INTERVAL_SECONDS * 1000,
                diffThreshold = DIFF_THRESHOLD,
                diff = result.difference,
                secondScreenshot = result.secondScreenshot
            )
            // Too little change between the two screenshots means the game is likely stuck
            val frame = if (result.difference < DIFF_THRESHOLD) {
                // With a difference of 0.015, below the 0.02 threshold, the check ends here with a
                // 1.50% versus 2.0% message.
                ScreenshotVerifiedResult.Failure(
                    result = verifierResult,
                    exception = ScreenLoadingVerifierException("Loading game is possibly stuck: The difference between the two screens between $INTERVAL_SECONDS seconds is with ${getDifferenceInText(result.difference)}% less than the threshold of ${DIFF_THRESHOLD * 100}%")
                )
            } else {
                ScreenshotVerifiedResult.Success(
                    result = verifierResult
                )
            }
            AmaliaResult.Success(frame)
        } catch (exception: CancellationException) {
            // CancellationException is itself an Exception, so it is rethrown first; otherwise
            // coroutine cancellation would be reported as a verifier failure.
            throw exception
        } catch (exception: Exception) {
            AmaliaResult.Failure(exception)
        }
    }

    private data class ScreenLoadingVerifierException(override val message: String) : WebViewVerifierException(message = message)

    private data class ScreenChangesResult(
        val secondScreenshot: Bitmap,
        val difference: Float
    )

    private companion object {
        private const val INTERVAL_SECONDS = 5
        private const val DIFF_THRESHOLD = 0.02f
    }
}
