/*
 * Stand-in for accompanist-placeholder (not served from Maven Central): Modifier.placeholder draws
 * the element's shape in a colour instead of its content while visible, with an optional moving
 * highlight (shimmer).
 */
package com.google.accompanist.placeholder

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline

/**
 * A highlight drawn over the placeholder, as [progress] runs from 0 to 1 and starts again.
 */
interface PlaceholderHighlight {
    fun brush(progress: Float, size: Size): Brush

    fun alpha(progress: Float): Float

    companion object
}

/**
 * A band of [highlightColor] that sweeps across the placeholder from left to right.
 */
fun PlaceholderHighlight.Companion.shimmer(highlightColor: Color): PlaceholderHighlight =
    object : PlaceholderHighlight {
        override fun brush(progress: Float, size: Size): Brush {
            val bandWidth = size.width / 2
            val start = -bandWidth + progress * (size.width + bandWidth)
            return Brush.linearGradient(
                colors = listOf(highlightColor.copy(alpha = 0f), highlightColor, highlightColor.copy(alpha = 0f)),
                start = Offset(start, 0f),
                end = Offset(start + bandWidth, 0f)
            )
        }

        override fun alpha(progress: Float): Float = 1f
    }

/**
 * While [visible], the element shows only its [shape] filled with [color] (and the [highlight]);
 * otherwise its own content.
 */
fun Modifier.placeholder(
    visible: Boolean,
    color: Color,
    shape: Shape = RectangleShape,
    highlight: PlaceholderHighlight? = null,
): Modifier = composed {
    val transition = rememberInfiniteTransition(label = "placeholder")
    val progress by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1700, easing = LinearEasing), RepeatMode.Restart),
        label = "placeholderHighlight"
    )
    drawWithContent {
        if (!visible) {
            drawContent()
        } else {
            val outline = shape.createOutline(size, layoutDirection, this)
            drawOutline(outline, color)
            if (highlight != null) {
                drawOutline(outline, highlight.brush(progress, size), alpha = highlight.alpha(progress))
            }
        }
    }
}
