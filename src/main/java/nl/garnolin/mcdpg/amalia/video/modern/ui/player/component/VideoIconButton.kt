/*
 * Draws a theme-tinted icon centred in a fixed-size square that responds to taps without a ripple,
 * so the tap area can be larger than the icon.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.player.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import nl.garnolin.mcdpg.amalia.common.compose.modifier.noRippleClickable
import nl.garnolin.mcdpg.amalia.video.modern.ui.R
import nl.garnolin.mcdpg.amalia.video.modern.ui.theme.LocalVideoColors

@Previews
@Composable
fun PreviewVideoIconButton() {
    // Previews the button with the quality drawable and a click handler that does nothing.
    VideoIconButton(
        painter = painterResource(R.drawable.mcdpg_ic_quality),
        onClick = {}
    )
}

@Composable
internal fun VideoIconButton(
    painter: Painter,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    iconSize: Dp = VideoIconButtonDefaults.IconSize,
    contentDescription: String? = null
) {
    val colors = LocalVideoColors.current

    // The size is set before the click modifier, so the whole square, not only the icon, takes
    // taps.
    Box(
        modifier = modifier
            .size(VideoIconButtonDefaults.ButtonSize)
            .noRippleClickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The icon takes the given size, which defaults to the smaller default, and the theme's
        // content colour.
        Icon(
            painter = painter,
            contentDescription = contentDescription,
            modifier = Modifier.size(size = iconSize),
            tint = colors.content
        )
    }
}
