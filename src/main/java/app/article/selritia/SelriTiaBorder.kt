package app.article.selritia

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

/**
 * The live blog teaser's timeline beside one moment: a side line of width [km] at [km1] from the
 * left edge, a marker at the top of the row ([km1] wide, its ring [km3] in [beforeCornerColor],
 * filled with [nextCornerColor]); the first row's line starts with a corner of radius
 * [roundedBorder] coming in from the top edge.
 */
fun Modifier.selriTiaBorder(
    borderSideColor: Color,
    beforeCornerColor: Color,
    nextCornerColor: Color,
    roundedBorder: Dp,
    km: Dp,
    km1: Dp,
    km3: Dp,
    first: Boolean,
): Modifier = drawBehind {
    val x = km1.toPx()
    val lineWidth = km.toPx()
    val radius = roundedBorder.toPx()
    val lineTop = if (first) radius else 0f
    drawLine(borderSideColor, Offset(x, lineTop), Offset(x, size.height), lineWidth)
    if (first) {
        // The top-left quarter of a circle of the corner's radius, drawn from the top edge down.
        drawArc(
            color = borderSideColor,
            startAngle = 180f,
            sweepAngle = 90f,
            useCenter = false,
            topLeft = Offset(x, 0f),
            size = Size(radius * 2, radius * 2),
            style = Stroke(lineWidth)
        )
    }
    val marker = Offset(x, lineTop + km1.toPx() * 2)
    drawCircle(nextCornerColor, radius = x, center = marker)
    drawCircle(beforeCornerColor, radius = x, center = marker, style = Stroke(km3.toPx()))
}
