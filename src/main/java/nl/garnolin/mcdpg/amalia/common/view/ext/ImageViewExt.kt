package nl.garnolin.mcdpg.amalia.common.view.ext

import android.graphics.drawable.Drawable
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin

/**
 * Clear the current Bitmap (if any).
 * Could be useful when recycling views
 * to manually clearing the loaded bitmap
 */
public fun ImageView.clear() {
    Glide.with(this).clear(this)
}

/**
 * Load a blurred bitmap for the [drawableRes] Int into this [ImageView]
 */
public fun ImageView.loadBlurredDrawable(
    @DrawableRes drawableRes: Int,
    radius: Int = 8,
    sampling: Int = 5
) {
    // Any exception from Glide is swallowed and the caller is never told the load failed.
    try {
        Glide.with(this)
            .load(drawableRes)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(radius, sampling)))
            .into(this)
    } catch (_: Exception) {
        // Ignore load failures
    }
}

/**
 * Load a blurred bitmap for the [url] String into this [ImageView]
 */
public fun ImageView.loadBlurredUrl(url: String, radius: Int = 8, sampling: Int = 5) {
    try {
        Glide.with(this)
            .load(url)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(radius, sampling)))
            .into(this)
    } catch (_: Exception) {
        // Ignore load failures
    }
}

/**
 * Load bitmap for the [drawableRes] Int into this [ImageView]
 */
public fun ImageView.loadDrawable(@DrawableRes drawableRes: Int) {
    try {
        Glide.with(this)
            .load(drawableRes)
            .into(this)
    } catch (_: Exception) {
        // Ignore load failures
    }
}

/**
 * Load bitmap for the [url] String into this [ImageView]
 */
public fun ImageView.loadUrl(url: String) {
    try {
        Glide.with(this)
            .load(url)
            .into(this)
    } catch (_: Exception) {
        // Ignore load failures
    }
}

/**
 * Set [drawable] with animation. Could be useful when changing an
 * [ImageView] outside of Glide to fadeIn/fadeOut of existing
 * or bitmap previously loaded into an ImageView using Glide
 */
public fun ImageView.setDrawableAnimated(drawable: Drawable?, alphaAnimationDuration: Long = 150L) {
    // A null drawable leaves the current image in place rather than clearing it.
    if (drawable == null) return
    // Setting the drawable already shown skips both fades.
    if (this.drawable == drawable) return

    // Fades from the view's current alpha down to 0 over alphaAnimationDuration.
    val alphaAnimation = AlphaAnimation(this.alpha, 0f).apply {
        duration = alphaAnimationDuration
    }

    startAnimation(alphaAnimation)

    val mainDispatcher = AmaliaKoinContext.instance.requireKoin("Inject koin instances")
        .get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.mainDispatcher)

    // The scope is not tied to the view's lifecycle.
    CoroutineScope(mainDispatcher).launch {
        // The drawable is swapped when the fade-out ends. With the default 150 ms the whole change
        // takes about 300 ms.
        delay(alphaAnimationDuration)

        // The view is touched here, so this runs on the main dispatcher.
        setImageDrawable(drawable)

        val alphaAnimation = AlphaAnimation(this@setDrawableAnimated.alpha, 1f).apply {
            duration = alphaAnimationDuration
        }

        startAnimation(alphaAnimation)
    }
}
