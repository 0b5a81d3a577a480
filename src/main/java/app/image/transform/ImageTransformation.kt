package app.image.transform

import android.graphics.Bitmap
import sizing.Size

interface ImageTransformation {
    suspend fun transform(input: Bitmap, size: Size): Bitmap
    /**
     * Identifies the output for caching, so it should differ whenever the transformation would
     * draw differently.
     */
    val cacheKey: String
}
