/*
 * Draws the live indicator icon at the width and height from an IndicatorSize. It has no content
 * description, so it is treated as decorative.
 */
package app.ui.components

import ui.theme.IconTokens
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

@Composable
fun LiveIndicator(
    modifier: Modifier = Modifier,
    size: IndicatorSize
) {
    // FillHeight scales the image to fill the given height while keeping its aspect ratio.
    Image(
        painter = painterResource(IconTokens.liveIndicator),
        contentDescription = null,
        modifier = modifier.size(
            height = size.height,
            width = size.width
        ),
        contentScale = ContentScale.FillHeight
    )
}
