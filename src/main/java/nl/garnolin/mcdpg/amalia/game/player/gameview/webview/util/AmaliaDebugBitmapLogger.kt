package nl.garnolin.mcdpg.amalia.game.player.gameview.webview.util

import android.graphics.Bitmap

/**
 * Implemented by a host that wants to see the screenshots the game monitor takes.
 */
interface AmaliaDebugBitmapLogger {
    fun logBitmap(title: String, description: String, exampleBitmap: Bitmap)
}
