/*
 * Draws a full-width, 64dp toolbar with a close button at the start edge and an optional share
 * button at the end edge. Colors and icons come from the overlay theme read through a composition
 * local, so a theme provider must be above this composable. Passing null for onShare hides the
 * share button, and a change between null and non-null fades it in or out. The preview shows both
 * buttons in light and dark modes.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.game.overlay.ui.preview.PreviewTheme
import nl.garnolin.mcdpg.amalia.game.overlay.ui.theme.LocalGameOverlayTheme

@Composable
fun Toolbar(
    onClose: () -> Unit,
    onShare: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // The theme is read once and used for the background, both icon resources and both tints.
    val theme = LocalGameOverlayTheme.current
    Surface(
        modifier =
            modifier
                .fillMaxWidth()
                .height(64.dp),
        color = theme.colors.toolbar.background,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The Box centers the close button vertically within the 64dp row.
            Box(
                contentAlignment = Alignment.Center,
            ) {
                IconButton(onClick = onClose) {
                    // Screen readers announce this close icon with the Back string, not a close
                    // label.
                    Icon(
                        painter = painterResource(id = theme.icons.closeIconRes),
                        contentDescription =
                            provideString(
                                StringKey.Common.ContentDescription.Back,
                            ),
                        tint = theme.colors.toolbar.closeIcon,
                    )
                }
            }
            // The weight of 1f takes up all leftover width and pushes the share button to the end
            // edge. Without it, Arrangement.Start would place the share button right next to the
            // close button.
            Spacer(modifier = Modifier.weight(1f))
            AnimatedVisibility(
                visible = onShare != null,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                // This check smart-casts onShare to a non-null function so that it can be passed
                // to onClick.
                if (onShare != null) {
                    Box(
                        contentAlignment = Alignment.Center,
                    ) {
                        IconButton(onClick = onShare) {
                            Icon(
                                painter = painterResource(id = theme.icons.shareIconRes),
                                contentDescription =
                                    provideString(
                                        StringKey.Common.ContentDescription.Share,
                                    ),
                                tint = theme.colors.toolbar.shareIcon,
                            )
                        }
                    }
                }
            }
        }
    }
}

@PreviewLightDark
@Composable
fun ToolbarPreview() {
    PreviewTheme {
        // Passing a non-null onShare makes the preview show both buttons.
        Toolbar(
            onClose = { },
            onShare = { },
        )
    }
}
