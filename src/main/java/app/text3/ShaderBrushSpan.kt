/*
 * Span that paints text with a Compose shader brush. The caller sets the drawing size, a derived
 * state builds the shader from it, and each draw pass applies the alpha and that shader to the
 * paint.
 */
package app.text3

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush

import emojifont.TextPaintAlpha

class ShaderBrushSpan(private val brush: ShaderBrush,private val alpha: Float) : CharacterStyle(), UpdateAppearance {
    private val sizeState = mutableStateOf(
        Size.Unspecified
    )

    fun getBrush(): ShaderBrush {
        return brush
    }

    fun getSize(): Size {
        return sizeState.value
    }
    fun setSize(size: Size) {
        sizeState.value = size
    }

    /**
     * Recomputed only when sizeState changes. An unspecified or zero-area size yields null, which
     * removes any shader from the paint.
     */
    private val shaderState = derivedStateOf {
        if (getSize() == Size.Unspecified || getSize().isEmpty()) {
            null
        } else {
            brush.createShader(getSize())
        }
    }

    override fun updateDrawState(textPaint: TextPaint) {
        TextPaintAlpha.apply(textPaint,alpha)
        textPaint.shader = shaderState.value
    }

}
