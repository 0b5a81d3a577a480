package app.ixrerix

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.io.IOException

/**
 * Copies a picked image as a JPEG whose longer side is at most [MAX_SIDE] pixels; a smaller image
 * keeps its size.
 */
class ImageFileCopier(private val context: Context) : FileCopier {

    @Throws(IOException::class)
    override fun copy(uri: Uri, targetFile: File) {
        val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            ?: throw IOException("Cannot read an image from $uri")
        val scale = minOf(1f, MAX_SIDE.toFloat() / maxOf(bitmap.width, bitmap.height))
        val scaled = if (scale < 1f) {
            Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
        } else {
            bitmap
        }
        targetFile.outputStream().use { scaled.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
    }

    companion object {
        const val MAX_SIDE = 1920
        const val JPEG_QUALITY = 80
    }
}
