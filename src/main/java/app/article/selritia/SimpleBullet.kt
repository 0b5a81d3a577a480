/*
 * Draws a timeline bullet behind the content: a vertical line at x down to the bottom, and, at a
 * fixed 20 dp from the top, a marker made of a filled dotColor disc, a smaller lineColor dot
 * inside it and a ringColor outline.
 */
package app.article.selritia

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun Modifier.drawSimpleBullet(
    dotColor: Color,
    lineColor: Color,
    ringColor: Color,
    x: Dp = 25.dp,
    innerRadius: Dp = 3.dp,
    outerRadius: Dp = 7.dp,
    ringStrokeWidth: Dp = 1.dp,
    lineWidth: Dp = 2.dp,
    drawLineToTop: Boolean = false, // True = line starts at the marker instead of the top of the canvas
): Modifier = drawBehind {

    val canvasHeight = size.height
    val xPx = x.toPx()
    val yMarker = 20.dp

    // With drawLineToTop the line starts at the marker's centre, so nothing is drawn above the
    // marker.
    val startY = if (drawLineToTop) yMarker.toPx() else 0f

    drawLine(
        color = lineColor,
        start = androidx.compose.ui.geometry.Offset(x = xPx, y = startY),
        end = androidx.compose.ui.geometry.Offset(x = xPx, y = canvasHeight),
        strokeWidth = lineWidth.toPx()
    )

    // Order matters: the disc covers the line, then the inner dot and the ring are drawn over it.
    // With the defaults this is a 14 dp disc holding a 6 dp dot, centred at (25 dp, 20 dp).
    drawCircle(
        color = dotColor,
        radius = outerRadius.toPx(),
        center = Offset(x = xPx, y = yMarker.toPx())
    )
    drawCircle(
        color = lineColor,
        radius = innerRadius.toPx(),
        center = Offset(x = xPx, y = yMarker.toPx())
    )

    drawCircle(
        color = ringColor,
        radius = outerRadius.toPx(),
        center = Offset(x = xPx, y = yMarker.toPx()),
        style = Stroke(width = ringStrokeWidth.toPx())
    )
}
