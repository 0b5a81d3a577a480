package nl.garnolin.mcdpg.amalia.core.player.session

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.Glide

import h4.b_2

import kd.d_2

import nl.garnolin.mcdpg.amalia.core.core.AmaliaSdk

import r9.c_2

/**
 * Bitmap caching with color palette for notification use
 */
internal object NotificationBitmapPaletteCache {
    /**
     * Holds a single bitmap. currentBitmapUrl names its poster and is set only when a load
     * finishes.
     */
    var currentBitmapUrl: String? = null
    var currentBitmap: Bitmap? = null
    var pallete: b_2? = null
    var notificationManager: d_2? = null

    /**
     * @param poster The url of the bitmap to load
     * @param callback The callback called with the new bitmap if needed
     * @return The current stored bitmap (can be null)
     */
    fun getBitmap(
        poster: String?,
        callback: d_2.b_2
    ): Bitmap? {

        // The url is updated only on completion, so a repeat request for the same poster before
        // then starts another load.
        if (currentBitmapUrl != poster) {
            Glide.with(AmaliaSdk.context)
                .asBitmap()
                .load(poster)
                .into(object : c_2<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: s9.b_2<in Bitmap?>?
                    ) {
                        currentBitmap = resource
                        currentBitmapUrl = poster
                        currentBitmap?.let {
                            pallete = b_2.b_3(it).a()
                            notificationManager?.setColorized(true)
                            // 0 is used when the palette gives no value.
                            notificationManager?.setColor(pallete?.f(0) ?: 0)
                        }
                        callback.a(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }
        // Returns the previously stored bitmap, which may be null, at once. The new one arrives
        // through the callback.
        return currentBitmap
    }
}
