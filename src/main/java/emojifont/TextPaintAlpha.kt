package emojifont

import android.text.TextPaint
import kotlin.math.roundToInt

/**
 * Sets a text paint's alpha from a fraction between 0 and 1 (clamped); NaN leaves the paint's
 * alpha as it is.
 */
object TextPaintAlpha {
    fun apply(textPaint: TextPaint, alpha: Float) {
        if (!alpha.isNaN()) {
            textPaint.alpha = (alpha.coerceIn(0f, 1f) * 255).roundToInt()
        }
    }
}
