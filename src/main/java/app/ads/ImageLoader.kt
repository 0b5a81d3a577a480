package app.ads

import android.graphics.drawable.Drawable

/**
 * Loads the images of native ads; [load] hands the drawable to onLoaded on the main thread, or
 * null when the image can't be had.
 */
interface ImageLoader {
    fun load(url: String, onLoaded: (Drawable?) -> Unit)
}
