/*
 * Compose modifiers that add tablet side padding or draw vertical gradient overlays on top of a
 * component's content.
 */
package com.pritefen.extension

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import com.pritefen.R

@Composable
fun Modifier.tabletHorizontalPadding(): Modifier {
    return this
        .padding(horizontal = dimensionResource(R.dimen.padding_large))
}

@Composable
fun Modifier.withGradient(color : Color = Color.Black): Modifier = this.drawWithCache {
    // A custom color is drawn fully opaque at the end, the default one slightly translucent
    val hasAlpha = color != Color.Black
    // Passing Black explicitly also gets 0.85 alpha, because only a color other than Black selects
    // full opacity.
    val alpha = if (hasAlpha) 1.0f else 0.85f

    onDrawWithContent {
        drawContent()
        // Drawn after the content so it overlays it: clear from 30% of the height down to the
        // chosen alpha at the bottom.
        drawRect(
            brush = Brush.verticalGradient(
                0.3f to color.copy(alpha = 0.0f),
                1.0f to color.copy(alpha = alpha),
            )
        )
    }
}

@Composable
fun Modifier.withInlineArticleGradient(color : Color = Color.Transparent): Modifier {
    return drawWithCache {
        onDrawWithContent {
            drawContent()
            drawRect(
                brush = Brush.verticalGradient(
                    0.8f to color.copy(alpha = 0.0f),
                    1.0f to color.copy(alpha = if (color == Color.Transparent) 0.0f else 1.0f),
                )
            )
        }
    }
}
