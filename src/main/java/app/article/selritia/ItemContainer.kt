package app.article.selritia

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * The box of one timeline item: its background, a border line at its top (left out with
 * hideTopStroke, for the first item) and at its foot, and the timeline through it at lineX with a
 * dot of dotRadius at the height of lineX.
 */
fun Modifier.itemContainer(
    backgroundColor: Color,
    borderColor: Color,
    lineColor: Color,
    lineX: Dp,
    lineWidth: Dp,
    dotRadius: Dp,
    strokeWidth: Dp,
    hideTopStroke: Boolean,
): Modifier = drawBehind {
    drawRect(color = backgroundColor)
    val stroke = strokeWidth.toPx()
    if (!hideTopStroke) {
        drawLine(borderColor, Offset(0f, stroke / 2), Offset(size.width, stroke / 2), stroke)
    }
    drawLine(borderColor, Offset(0f, size.height - stroke / 2), Offset(size.width, size.height - stroke / 2), stroke)
    val x = lineX.toPx()
    drawLine(lineColor, Offset(x, 0f), Offset(x, size.height), lineWidth.toPx())
    drawCircle(color = lineColor, radius = dotRadius.toPx(), center = Offset(x, lineX.toPx()))
}
