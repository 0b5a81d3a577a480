/*
 * Narrows Coil's Transformation to a bitmap transform with a cache key for implementers.
 */
package app.image.transform

import android.graphics.Bitmap
import coil.size.Size
import coil.transform.Transformation

interface ImageTransformation : Transformation {
    override suspend fun transform(input: Bitmap, size: Size): Bitmap
    override val cacheKey: String
}
