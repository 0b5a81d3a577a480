package nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.data

import android.graphics.Bitmap

/**
 * The screenshot check's measurements: how far apart the two screenshots were taken, how much
 * they had to differ, how much they did, and the second one.
 */
data class AmaliaWebViewScreenshotVerifiedDebugData(
    val compareIntervalMillis: Int,
    val diffThreshold: Float,
    val diff: Float,
    val secondScreenshot: Bitmap,
)
