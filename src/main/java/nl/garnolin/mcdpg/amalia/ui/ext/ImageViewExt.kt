package nl.garnolin.mcdpg.amalia.ui.ext

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * Load blurred url into imageview
 */
fun ImageView.loadBlurredUrl(url: String, radius: Int = 8, sampling: Int = 5) {
    // Any exception while starting the request is swallowed, so callers never see a failure.
    try {
        Glide.with(this)
            .load(url)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(radius, sampling)))
            .into(this)
    } catch (e: Exception) {
        // discard this
    }
}

/**
 * Load blurred drawable into imageview
 */
fun ImageView.loadBlurredDrawable(resourceId: Int, radius: Int = 8, sampling: Int = 5) {
    // As loadBlurredUrl, but the source is a resource ID.
    try {
        Glide.with(this)
            .load(resourceId)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(radius, sampling)))
            .into(this)
    } catch (e: Exception) {
        // discard this
    }
}

/**
 * Load url into imageview
 */
fun ImageView.loadUrl(url: String) {
    try {
        Glide.with(this)
            .load(url)
            .into(this)
    } catch (e: Exception) {
        // discard this
    }
}

/**
 * Load image drawable into imageview
 */
fun ImageView.loadDrawable(resourceId: Int) {
    try {
        Glide.with(this)
            .load(resourceId)
            .into(this)
    } catch (e: Exception) {
        // discard this
    }
}
