/*
 * Loads a notification poster with Glide, keeps the last loaded bitmap with its URL, and tints the
 * notification with the bitmap's dominant color. getBitmap returns the cached bitmap immediately.
 * When the URL differs, it also starts an asynchronous load. That load updates the cache, the
 * palette and notificationManager, then hands the bitmap to the callback.
 */
package nl.garnolin.mcdpg.amalia.core.player.session

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.Glide

import androidx.palette.graphics.Palette

import com.google.android.exoplayer2.ui.PlayerNotificationManager

import nl.garnolin.mcdpg.amalia.core.core.AmaliaSdk

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Bitmap caching with color palette for notification use
 */
internal object NotificationBitmapPaletteCache {
    /**
     * Set only when a load finishes, so repeated calls with the same new URL before then each
     * start another load.
     */
    var currentBitmapUrl: String? = null
    var currentBitmap: Bitmap? = null
    var pallete: Palette? = null
    var notificationManager: PlayerNotificationManager? = null

    /**
     * @param poster The url of the bitmap to load
     * @param callback The callback called with the new bitmap if needed
     * @return The current stored bitmap (can be null)
     */
    fun getBitmap(
        poster: String?,
        callback: PlayerNotificationManager.BitmapCallback
    ): Bitmap? {

        // A null poster matches the initial null URL, so no load starts before the first real
        // bitmap.
        if (currentBitmapUrl != poster) {
            Glide.with(AmaliaSdk.context)
                .asBitmap()
                .load(poster)
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        currentBitmap = resource
                        currentBitmapUrl = poster
                        currentBitmap?.let {
                            pallete = Palette.Builder(it).generate()
                            notificationManager?.setColorized(true)
                            // Falls back to color 0 when the palette finds no dominant swatch.
                            notificationManager?.setColor(pallete?.getDominantColor(0) ?: 0)
                        }
                        callback.onBitmap(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }
        // On a URL change this is still the previous bitmap, or null; the new one arrives through
        // the callback.
        return currentBitmap
    }
}
