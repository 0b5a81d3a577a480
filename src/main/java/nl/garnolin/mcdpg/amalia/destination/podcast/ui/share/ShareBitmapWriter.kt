/*
 * Saves a Bitmap as a PNG and returns a content Uri that can be shared. The public writePng picks
 * a path by SDK level. On Q and later it writes into a MediaStore image entry under DCIM. On older
 * versions it writes a file into an "images" folder in the cache directory and wraps it in a
 * FileProvider Uri. Both paths write the bytes through the private writePng(stream, bitmap), which
 * compresses to PNG at quality 100.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.share

import android.annotation.TargetApi
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

internal class ShareBitmapWriter(private val context: Context) {
    @TargetApi(Build.VERSION_CODES.Q)
    private fun writePngPostQ(
        bitmap: Bitmap,
        name: String,
    ): Uri? {
        val contentValues = ContentValues()
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
        // Keep the entry pending until the PNG has been written.
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1)

        val resolver = context.contentResolver
        // insert returns null when the entry cannot be created; in that case nothing is written
        // and null is returned to the caller.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

        uri?.let {
            resolver.openOutputStream(it)?.use { out -> writePng(out, bitmap) }

            // Clearing removes the earlier columns, so the update changes only IS_PENDING and the
            // finished image becomes visible to other apps.
            contentValues.clear()
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)

            resolver.update(it, contentValues, null, null)
        }

        return uri
    }

    @Suppress("DEPRECATION")
    private fun writePngPreQ(
        bitmap: Bitmap,
        name: String,
    ): Uri? {
        val picDir = File(context.cacheDir, "images")

        // Creates the folder on first use and leaves an existing one as it is.
        picDir.mkdirs()

        val imageFile = File(picDir, name)
        FileOutputStream(imageFile).use { out -> writePng(out, bitmap) }

        // Tell the media scanner about the new file.
        MediaScannerConnection.scanFile(context, arrayOf(imageFile.absolutePath), null, null)

        // getUriForFile throws IllegalArgumentException if the file is outside the paths
        // configured for this authority.
        return FileProvider.getUriForFile(context, "nl.garnolin.mcdpg.amalia.fileprovider", imageFile)
    }

    fun writePng(
        bitmap: Bitmap,
        name: String,
    ): Uri? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            writePngPostQ(bitmap, name)
        } else {
            writePngPreQ(bitmap, name)
        }

    private fun writePng(
        stream: OutputStream,
        bitmap: Bitmap,
    ): Boolean = bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
}
