package nl.garnolin.mcdpg.amalia.game.player.gameview.webview.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/**
 * The view as it is drawn now, at its laid-out size (at least one pixel each way).
 */
internal fun View.capture(): Bitmap =
    Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888).also { bitmap ->
        draw(Canvas(bitmap))
    }

/**
 * The fraction of pixels that differ between two screenshots: 0 for equal ones, 1 when every
 * pixel, or the size, differs.
 */
internal fun Bitmap.compare(other: Bitmap): Float {
    if (width != other.width || height != other.height) return 1f
    val pixels = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }
    val otherPixels = IntArray(width * height).also { other.getPixels(it, 0, width, 0, 0, width, height) }
    return pixels.indices.count { pixels[it] != otherPixels[it] }.toFloat() / pixels.size
}
