/*
 * Shows a list of images full screen in a Compose gallery. start packs each image's url, caption
 * and credit into a nested Bundle, plus an optional start index. onCreate unpacks them into Image
 * objects, sets the ImageGallery content and then hides the status bar.
 */
package com.pritefen.article.imagegallery

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import app.imagegallery.ImageGallery

class ImageGalleryActivity : AppCompatActivity() {
    /**
     * Below API 30 the deprecated fullscreen flag is used. From API 30 only the status bars are
     * hidden through the insets controller, and a swipe shows them again for a while.
     */
    private fun hideSystemBars() {
        supportActionBar?.hide()
        WindowCompat.setDecorFitsSystemWindows(window, false)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            val controller = window.insetsController
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars())
                controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val images = intent.getBundleExtra("EXTRA_IMAGES")
        // This stays 0 when start got no urlToOpen, and it is -1 when that URL matched no image.
        val indexToOpen = intent.getIntExtra("INDEX_TO_OPEN", 0)

        val imagesParsed: MutableList<Image> = ArrayList()
        images?.keySet()?.forEach {
            // Entries that are not Bundles are skipped, and a missing or null string becomes an
            // empty string.
            val image = images.getBundle(it) ?: return@forEach
            val url = image.getString("IMAGE_URL", "")
            val credit = image.getString("IMAGE_CREDIT", "")
            val caption = image.getString("IMAGE_CAPTION", "")
            imagesParsed.add(Image(url, caption, credit))
        }

        setContent { ImageGallery(imagesParsed, indexToOpen) }

        hideSystemBars()
    }

    companion object {
        fun start(context: Context, images: List<Image>, urlToOpen: String?) {
            val intent = Intent(context, ImageGalleryActivity::class.java)
            // This flag is needed so the activity can be started from a Context that is not an
            // Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val bundle = Bundle()
            images.forEachIndexed { index, image ->
                val imageBundle = Bundle()
                imageBundle.putString("IMAGE_URL", image.url)
                imageBundle.putString("IMAGE_CAPTION", image.caption)
                imageBundle.putString("IMAGE_CREDIT", image.credit)
                // Each image is stored under its list index as a string, for example "0" and "1".
                bundle.putBundle(index.toString(), imageBundle)
            }
            if (urlToOpen != null)
                intent.putExtra("INDEX_TO_OPEN", images.indexOfFirst { it.url == urlToOpen })
            intent.putExtra("EXTRA_IMAGES", bundle)

            context.startActivity(intent)
        }
    }
}
