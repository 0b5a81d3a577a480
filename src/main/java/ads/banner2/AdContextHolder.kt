/*
 * Loads an image from a URL with Coil's shared image loader and hands the resulting Drawable to a
 * callback.
 */
package ads.banner2

import android.content.Context
import android.graphics.drawable.Drawable
import app.ads.AdContextProvider
import coil.imageLoader
import coil.request.ImageRequest

class AdContextHolder(private val context: Context) : AdContextProvider {

    override fun load(url: String, onLoaded: (Drawable?) -> Unit) {
        // Loading is asynchronous; a failed load calls onLoaded with null instead of throwing.
        context.imageLoader.enqueue(
            ImageRequest.Builder(context).data(url)
                .target(onError = { onLoaded(null) }, onSuccess = { onLoaded(it) })
                .build()
        )
    }
}
