package app.extension

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color

/** Draws [color] over the whole of the content (a translucent colour tints it). */
fun Modifier.colorOverlay(color: Color): Modifier = drawWithContent {
    drawContent()
    drawRect(color)
}
