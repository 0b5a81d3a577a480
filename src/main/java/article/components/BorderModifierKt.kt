/*
 * Draws thin gray vertical lines down both sides of the element and, when asked, horizontal lines
 * across its top and bottom, with 10dp of padding placed around them. The order of the modifier
 * chain decides where each line lands: padding applied before drawBehind shrinks the area that
 * gets drawn on, while padding applied after it only pushes the content inward.
 */
package article.components

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

fun Modifier.addBorders(top: Boolean, bottom: Boolean): Modifier {
    // The same 10dp goes to the horizontal inset, the bottom gap and the top gap.
    val padding = 10.dp
    return this
        .padding(horizontal = padding)
        .then(if (bottom) Modifier.padding(bottom = padding) else Modifier)
        .drawBehind {
            // This size is the area left after the horizontal and bottom padding, so the side
            // lines sit 10dp in from each edge and the bottom line sits 10dp above the outer
            // bottom.
            val w = size.width
            val h = size.height
            val color = Color.Gray

            // Left line
            drawLine(
                color = color,
                start = Offset(0f, 0f),
                end = Offset(0f, h),
                strokeWidth = 1.dp.toPx(),
            )
            // Right line
            drawLine(
                color = color,
                start = Offset(w, 0f),
                end = Offset(w, h),
                strokeWidth = 1.dp.toPx(),
            )

            // Top line
            if (top) {
                // The top padding comes after drawBehind, so this line stays at the top of the
                // drawn area and the content starts 10dp below it.
                drawLine(
                    color = color,
                    start = Offset(0f, 0f),
                    end = Offset(w, 0f),
                    strokeWidth = 1.dp.toPx(),
                )
            }

            // Bottom line
            if (bottom) {
                // The y value h is the bottom of the drawn area, which lies above the bottom
                // padding added earlier in the chain.
                drawLine(
                    color = color,
                    start = Offset(0f, h),
                    end = Offset(w, h),
                    strokeWidth = 1.dp.toPx(),
                )
            }
        }
        .then(if (top) Modifier.padding(top = padding) else Modifier)
}
