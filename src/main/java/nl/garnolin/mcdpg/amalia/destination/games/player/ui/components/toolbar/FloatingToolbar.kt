/*
 * Draws a small rounded toolbar: a close button and a drag indicator side by side, each on a 60%
 * black backdrop. FloatingToolbar places the two private pieces in a Row with a 1 dp gap between
 * them. Tapping close calls the caller's onClose.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.components.toolbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.games.player.R
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.preview.PreviewTheme

/**
 * Composable CloseButton.
 *
 * @param onClose Callback for onClose.
 */
@Composable
private fun CloseButton(onClose: () -> Unit) {
    IconButton(
        onClick = onClose,
        modifier = Modifier
            .testTag("CloseButton")
            .fillMaxWidth()
            .background(AmaliaColors.black.copy(alpha = 0.6f))
    ) {
        // This icon keeps the default tint from the surrounding content color, unlike DragIcon,
        // which is faded to half-transparent white.
        Icon(
            painter = painterResource(R.drawable.mcdpg_ic_baseline_close),
            contentDescription = provideString(StringKey.Common.ContentDescription.Close)
        )
    }
}

/**
 * Composable DragIcon.
 */
@Composable
private fun DragIcon() {
    // No pointer or drag handling is attached to this icon itself; it only shows the indicator
    // with its content description over the same translucent backdrop as the close button.
    Icon(
        painter = painterResource(R.drawable.mcdpg_ic_baseline_drag_indicator),
        contentDescription = provideString(StringKey.Common.ContentDescription.Drag),
        modifier = Modifier
            .fillMaxWidth()
            .background(AmaliaColors.black.copy(alpha = 0.6f)),
        tint = Color.White.copy(alpha = 0.5f)
    )
}

/**
 * Composable FloatingToolbar.
 *
 * @param onClose Callback for onClose.
 * @param modifier Modifier.
 */
@Composable
fun FloatingToolbar(onClose: () -> Unit, modifier: Modifier = Modifier) {
    // IntrinsicSize.Max fixes the row's height to its tallest child's intrinsic height. The clip
    // comes after the caller's modifier, so it rounds the row's outer corners by 5 dp and cuts
    // both child backgrounds at the ends.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Max)
            .clip(RoundedCornerShape(5.dp))
    ) {
        CloseButton(onClose)
        // The spacer draws nothing, so it leaves a thin see-through gap between the two backdrops.
        Spacer(modifier = Modifier.width(1.dp))
        DragIcon()
    }
}

@Preview
@Composable
fun PreviewFloatingToolbar() {
    PreviewTheme {
        // An empty lambda is passed as onClose, so tapping close in the preview has no effect.
        FloatingToolbar({})
    }
}
