/*
 * Span that applies a Compose DrawStyle to the Android text paint. Fill switches the paint to
 * filled glyphs. Stroke switches it to outlines and copies width, miter limit, join and cap,
 * mapping the Compose enums to Paint's equivalents.
 */
package app.text3

import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin

import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

class StrokeStyleSpan(private val drawStyle: DrawStyle) : CharacterStyle(), UpdateAppearance {

    private fun StrokeCap.toStrokeCap(): Paint.Cap {
        // Any cap value other than the three listed falls back to BUTT.
        return when (this) {
            StrokeCap.Butt -> Paint.Cap.BUTT
            StrokeCap.Round -> Paint.Cap.ROUND
            StrokeCap.Square -> Paint.Cap.SQUARE
            else -> Paint.Cap.BUTT
        }
    }

    private fun StrokeJoin.toStrokeJoin(): Paint.Join {
        // Any join value other than the three listed falls back to MITER.
        return when (this) {
            StrokeJoin.Miter -> Paint.Join.MITER
            StrokeJoin.Round -> Paint.Join.ROUND
            StrokeJoin.Bevel -> Paint.Join.BEVEL
            else -> Paint.Join.MITER
        }
    }

    override fun updateDrawState(textPaint: TextPaint?) {
        textPaint?.apply {
            // A DrawStyle that is neither Fill nor Stroke leaves the paint unchanged.
            when (drawStyle) {
                is Fill -> {
                    this.style = Paint.Style.FILL
                }

                is Stroke -> {
                    this.style = Paint.Style.STROKE
                    strokeWidth = drawStyle.width
                    strokeMiter = drawStyle.miter
                    strokeJoin = drawStyle.join.toStrokeJoin()
                    strokeCap = drawStyle.cap.toStrokeCap()
                    // Clears any path effect already on the paint, so the outline is drawn with
                    // the plain stroke settings above.
                    pathEffect = null
                }
            }
        }
    }
}
