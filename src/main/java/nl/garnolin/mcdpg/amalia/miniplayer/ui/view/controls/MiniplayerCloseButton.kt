/*
 * Draws the miniplayer's round close control and a preview of it. The button wraps a tinted icon
 * in a circular, clickable box that forwards taps to the caller's callback. The preview builds a
 * miniplayer theme from the preview theme and current context, then shows the button with that
 * theme's close icon and icon colour on a black box.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view.controls

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.miniplayer.ui.preview.PreviewRoot
import nl.garnolin.mcdpg.amalia.miniplayer.ui.preview.PreviewTheme

/**
 * Tint and icon come from the caller, not from a theme, and the box adds no size of its own, so
 * the caller's modifier decides how large the tap target is.
 */
@Composable
internal fun MiniplayerCloseButton(
    color: Color,
    @DrawableRes icon: Int,
    onCloseClicked: () -> (Unit),
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .clip(CircleShape)
            .clickable(
                onClick = { onCloseClicked() }
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The tint colours the drawable's opaque pixels with one colour, and the localized content
        // description gives screen readers a label for an icon that has no text.
        Image(
            painter = painterResource(icon),
            contentDescription = provideString(StringKey.Common.ContentDescription.Close),
            colorFilter = ColorFilter.tint(color)
        )
    }
}

@Composable
internal fun PreviewMiniplayerCloseButton(theme: PreviewTheme) {
    val context = LocalContext.current
    // The button reads no theme itself, so the preview has to build one and pass its colour and
    // icon in explicitly.
    val miniPlayerTheme = theme.createMiniplayerTheme(context)
    PreviewRoot(theme) {
        // The black box gives the icon a fixed background whatever the preview theme is.
        Box(
            modifier = Modifier
                .background(Color.Black),
        ) {
            MiniplayerCloseButton(
                color = miniPlayerTheme.colors.iconColor,
                icon = miniPlayerTheme.icons.close,
                onCloseClicked = {}
            )
        }
    }
}
