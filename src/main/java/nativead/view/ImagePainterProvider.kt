/*
 * Turns an image address into a Compose Painter through Glide. The bitmap sits in remembered state
 * keyed by the address, and a DisposableEffect with the same key starts the load and clears it. A
 * new address therefore drops the old bitmap and request, and leaving composition cancels the
 * load.
 */
package nativead.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Gives the painter of a native ad's remote image; onLoadChanged is called once the image has
 * loaded.
 */
interface ImagePainterProvider {
    @Composable
    fun providePainter(context: Context, imageURL: String?, onLoadChanged: () -> Unit): Painter
}

/**
 * Loads the image with Glide. Until it has loaded, or when there is no address or the load fails,
 * the painter draws nothing.
 */
class DefaultImagePainterProvider : ImagePainterProvider {
    @Composable
    override fun providePainter(context: Context, imageURL: String?, onLoadChanged: () -> Unit): Painter {
        // Keyed on the address, so a new address starts from null instead of showing the previous
        // bitmap.
        var image by remember(imageURL) { mutableStateOf<ImageBitmap?>(null) }
        DisposableEffect(imageURL) {
            // The application context keeps the request from following an activity's lifecycle, so
            // only onDispose cancels it.
            val glide = Glide.with(context.applicationContext)
            val target = object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    image = resource.asImageBitmap()
                    // Setting the state recomposes the caller. The callback runs after each
                    // successful load and never after a failure.
                    onLoadChanged()
                }

                // Glide calls this when the target is cleared, here from onDispose, so the
                // released bitmap is no longer drawn.
                override fun onLoadCleared(placeholder: Drawable?) {
                    image = null
                }
            }
            // A null address starts no request and leaves the transparent painter.
            if (imageURL != null) glide.asBitmap().load(imageURL).into(target)
            onDispose { glide.clear(target) }
        }
        // A new BitmapPainter wraps the current bitmap on each recomposition.
        return image?.let { BitmapPainter(it) } ?: ColorPainter(Color.Transparent)
    }
}
