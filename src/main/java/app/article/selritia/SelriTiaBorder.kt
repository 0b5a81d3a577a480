package app.article.selritia

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

/**
 * The live blog teaser's timeline beside one moment: a side line of width [sideLineWidth] at
 * [markerRadius] from the left edge, a marker at the top of the row ([markerRadius] in radius, its
 * ring [markerRingWidth] in [beforeCornerColor], filled with [nextCornerColor]); the first row's
 * line starts with a corner of radius [roundedBorder] coming in from the top edge.
 */
fun Modifier.selriTiaBorder(
    borderSideColor: Color,
    beforeCornerColor: Color,
    nextCornerColor: Color,
    roundedBorder: Dp,
    sideLineWidth: Dp,
    markerRadius: Dp,
    markerRingWidth: Dp,
    first: Boolean,
): Modifier = drawBehind {
    val x = markerRadius.toPx()
    val lineWidth = sideLineWidth.toPx()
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
    val marker = Offset(x, lineTop + markerRadius.toPx() * 2)
    drawCircle(nextCornerColor, radius = x, center = marker)
    drawCircle(beforeCornerColor, radius = x, center = marker, style = Stroke(markerRingWidth.toPx()))
}
