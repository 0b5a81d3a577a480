/*
 * Builds a chooser Intent that shares a podcast link as plain text with its title. On Q and later,
 * when the request has an imageUrl, the image is loaded through Coil. ShareBitmapWriter saves it,
 * and it is attached as ClipData so the chooser can show a preview. If the load or the save yields
 * nothing, the intent stays text-only. Older versions always get the text-only chooser.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.share

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.graphics.drawable.toBitmap
import coil.Coil
import coil.request.ImageRequest

internal class ShareIntentProvider(private val context: Context, private val bitmapWriter: ShareBitmapWriter) {
    private suspend fun getShareThumbnail(imageUrl: String): ClipData? {
        val request =
            ImageRequest.Builder(context)
                .data(imageUrl)
                .build()

        val result = Coil.imageLoader(context).execute(request)

        // A failed load leaves drawable null, so no thumbnail is returned. The image URL also
        // serves as the saved file's name.
        return result.drawable?.toBitmap()?.let { bitmap ->
            val uri = bitmapWriter.writePng(bitmap, imageUrl) ?: return null
            ClipData.newUri(context.contentResolver, null, uri)
        }
    }

    suspend fun getShareIntent(request: ShareRequest): Intent {
        val sendIntent =
            Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, request.shareUrl)
                putExtra(Intent.EXTRA_TITLE, request.title)
                type = "text/plain"
            }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return Intent.createChooser(sendIntent, null)
        }

        request.imageUrl?.let { imageUrl ->
            getShareThumbnail(imageUrl)?.let { clipData ->
                sendIntent.clipData = clipData
                // The read grant lets the chooser and the target app open the attached content
                // Uri; this assignment replaces any flags set before.
                sendIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }
        }

        return Intent.createChooser(sendIntent, null)
    }
}
