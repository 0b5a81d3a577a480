/*
 * Wraps the outcome of a screenshot comparison as either Success or Failure, both holding the same
 * Result data, with Failure also holding the exception that describes it.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.result

import android.graphics.Bitmap

internal sealed class ScreenshotVerifiedResult(
    override val result: Result,
) : WebViewVerifierResult {
    internal data class Result(
        val compareIntervalMillis: Int,
        val diffThreshold: Float,
        val diff: Float,
        val secondScreenshot: Bitmap,
    )

    internal data class Success(
        override val result: Result,
    ) : ScreenshotVerifiedResult(result)

    internal data class Failure(
        override val result: Result,
        val exception: WebViewVerifierException,
    ) : ScreenshotVerifiedResult(result)
}
