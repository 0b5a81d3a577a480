package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The stream indicator's box and the play icon in it. */
sealed class StreamIndicatorSize(val height: Dp, val width: Dp, val iconSize: IconSize) {
    data object Small : StreamIndicatorSize(height = 16.dp, width = 24.dp, iconSize = IconSize.XxSmall)
}

/**
 * Marks a streamed teaser: the play badge's colours in a rounded box with a play icon.
 */
@Composable
fun StreamIndicator(
    modifier: Modifier = Modifier,
    size: StreamIndicatorSize
) {
    Box(
        modifier = modifier
            .size(height = size.height, width = size.width)
            .background(colorResource(ArticleBadge.PlayBadge.backgroundColor), RoundedCornerShape(4.dp)),
        contentAlignment = Alignment.Center
    ) {
        TypeIcon(
            type = IconType.Triangle,
            iconSize = size.iconSize,
            tint = colorResource(ArticleBadge.PlayBadge.iconColor)
        )
    }
}
