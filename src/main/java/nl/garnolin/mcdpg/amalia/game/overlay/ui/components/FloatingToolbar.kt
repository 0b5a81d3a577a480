/*
 * Draws a small rounded toolbar with a close button and a drag handle side by side, each on a
 * translucent black background. The row takes the height of its tallest child through
 * IntrinsicSize.Max, and both children fill that height so their backgrounds line up. The clip
 * then rounds the outer corners of the combined shape. Only the close button reacts to input, by
 * calling onClose.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.game.overlay.R
import nl.garnolin.mcdpg.amalia.game.overlay.ui.preview.PreviewTheme

@Composable
fun FloatingToolbar(
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) = Row(
    modifier = modifier.height(IntrinsicSize.Max).clip(RoundedCornerShape(5.dp))
) {
    CloseButton(onClose)

    // The spacer has no background, so whatever lies behind the toolbar shows through as a thin
    // divider.
    Spacer(Modifier.width(1.dp))

    DragIcon()
}

@Composable
private fun CloseButton(
    onClose: () -> Unit
) = IconButton(onClose, Modifier.fillMaxHeight().background(AmaliaColors.Black.copy(alpha = 0.6f))) {
    Icon(painterResource(R.drawable.mcdpg_ic_close_sharp), provideString(StringKey.Common.ContentDescription.Close))
}

/**
 * The drag handle has no click handler of its own, and its tint is white at half alpha.
 */
@Composable
private fun DragIcon() = Icon(
    painter = painterResource(R.drawable.mcdpg_ic_baseline_drag_indicator),
    contentDescription = provideString(StringKey.Common.ContentDescription.Drag),
    modifier = Modifier.fillMaxHeight().background(AmaliaColors.Black.copy(alpha = 0.6f)),
    tint = Color.White.copy(alpha = 0.5f)
)

/**
 * The preview passes a no-op close handler.
 */
@Preview
@Composable
fun PreviewFloatingToolbar() = PreviewTheme {
    FloatingToolbar({})
}
