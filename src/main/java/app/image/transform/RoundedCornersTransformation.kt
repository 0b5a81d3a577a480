/*
 * Produces a copy of a bitmap scaled to fill the requested size, centred and cropped, with each
 * corner rounded by its own radius. computeTargetSize picks the output dimensions from Coil's
 * Size, and transform paints the input through a bitmap shader onto a cleared canvas, limited to a
 * rounded-rectangle path. cacheKey, equals and hashCode depend only on the four radii.
 */
package app.image.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import androidx.core.graphics.createBitmap
import kotlin.math.roundToInt
import coil.decode.DecodeUtils as ScaleCalculator
import coil.size.Dimension
import coil.size.Scale
import coil.size.Size
import coil.size.isOriginal

class RoundedCornersTransformation(
    private val topLeft: Float,
    private val topRight: Float,
    private val bottomLeft: Float,
    private val bottomRight: Float,
) : ImageTransformation {

    /**
     * Applies one radius to all four corners.
     */
    constructor(radius: Float) : this(radius, radius, radius, radius)

    init {
        // Negative radii fail construction with IllegalArgumentException; zero is allowed and
        // leaves that corner square.
        require(topLeft >= 0 && topRight >= 0 && bottomLeft >= 0 && bottomRight >= 0) {
            "All radii must be >= 0."
        }
    }

    /**
     * Contains all four radii, so transformations with different corners never share a cached
     * result.
     */
    override val cacheKey = "${RoundedCornersTransformation::class.java.name}-$topLeft,$topRight,$bottomLeft,$bottomRight"

    private fun computeTargetSize(
        input: Bitmap,
        size: Size,
    ): Pair<Int, Int> = when {
        size.isOriginal -> Pair(input.width, input.height)
        // Both sides fixed: used as given even when the aspect ratio differs, and transform then
        // crops to fill.
        size.width is Dimension.Pixels && size.height is Dimension.Pixels -> {
            Pair(
                (size.width as Dimension.Pixels).px,
                (size.height as Dimension.Pixels).px,
            )
        }
        else -> {
            // An undefined side is passed as Int.MIN_VALUE, so with FILL only the pixel side sets
            // the multiplier; a 200x100 input with only width 100 gives 0.5 and an output of
            // 100x50.
            val scale = ScaleCalculator.computeSizeMultiplier(
                srcWidth = input.width,
                srcHeight = input.height,
                dstWidth = size.width.let { if (it is Dimension.Pixels) it.px else Int.MIN_VALUE },
                dstHeight = size.height.let { if (it is Dimension.Pixels) it.px else Int.MIN_VALUE },
                scale = Scale.FILL,
            )
            Pair(
                (input.width * scale).roundToInt(),
                (input.height * scale).roundToInt(),
            )
        }
    }

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        // Draw the rounded corners.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val (width, height) = computeTargetSize(input, size)
        // Keeps the input's bitmap config when present, otherwise ARGB_8888.
        val output = createBitmap(width, height, input.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        // Clears to transparent so pixels outside the rounded path stay see-through.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        val matrix = Matrix()
        // FILL picks the larger ratio so the input covers the whole output: 200x100 into 100x100
        // gives max(0.5, 1.0) = 1.0.
        val scale = ScaleCalculator.computeSizeMultiplier(
            srcWidth = input.width,
            srcHeight = input.height,
            dstWidth = width,
            dstHeight = height,
            scale = Scale.FILL,
        ).toFloat()
        // Centres the scaled image; in that example the offset is (100 - 200) / 2 = -50
        // horizontally and 0 vertically, cropping 50 px from each side.
        matrix.setTranslate(
            (width - input.width * scale) / 2f,
            (height - input.height * scale) / 2f,
        )
        // preScale makes scaling happen before the translation, so the offset stays in output
        // pixels.
        matrix.preScale(scale, scale)
        // CLAMP repeats edge pixels wherever the scaled image falls short of the canvas edge.
        paint.shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply { setLocalMatrix(matrix) }
        // addRoundRect takes x and y radius pairs clockwise from top-left, so bottom-right comes
        // before bottom-left.
        val corners = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
        val rect = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        val path = Path().apply { addRoundRect(rect, corners, Path.Direction.CW) }
        // Only the rounded path is filled, so the corner areas keep their cleared transparent
        // pixels.
        canvas.drawPath(path, paint)
        return output
    }

    /**
     * Equality compares only the four radii, the same values that make up cacheKey.
     */
    override fun equals(other: Any?) = this === other || (
            other is RoundedCornersTransformation &&
                    topLeft == other.topLeft && topRight == other.topRight &&
                    bottomLeft == other.bottomLeft && bottomRight == other.bottomRight
            )

    override fun hashCode(): Int {
        var result = topLeft.hashCode()
        result = 31 * result + topRight.hashCode()
        result = 31 * result + bottomLeft.hashCode()
        result = 31 * result + bottomRight.hashCode()
        return result
    }

}
