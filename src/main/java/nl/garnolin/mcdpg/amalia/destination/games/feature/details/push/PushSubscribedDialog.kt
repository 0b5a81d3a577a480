/*
 * Shows a dialog with a title, a message and one action button, all read from the string provider,
 * for as long as the caller's showDialog flag is true. Every way out of the dialog reports back
 * through onClose. A preview wraps the dialog in a themed root with showDialog fixed to true and a
 * no-op onClose, so the preview shows how the dialog looks but never hides it.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.push

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.preview.parameterprovider.BooleanPreviewProvider
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider
import nl.garnolin.mcdpg.amalia.destination.games.common.ActionDialog
import nl.garnolin.mcdpg.amalia.destination.games.preview.PreviewRoot

@[Preview Composable]
fun PreviewPushSubscribedDialog(
    @PreviewParameter(BooleanPreviewProvider::class)
    isDarkTheme: Boolean
) {
    // The preview parameter provider feeds each Boolean in as isDarkTheme, so the dialog is
    // previewed once per value.
    PreviewRoot(isDarkTheme) {
        // The minimum width and height keep the preview canvas at least 250 by 200 dp, and
        // TopStart pins the dialog to the corner.
        Box(
            modifier = Modifier.widthIn(min = 250.dp).heightIn(min = 200.dp),
            contentAlignment = Alignment.TopStart
        ) {
            PushSubscribedDialog(
                showDialog = true,
                onClose = {}
            )
        }
    }
}

/**
 * Nothing here changes showDialog, so the caller must clear its own flag in onClose, or the dialog
 * stays on screen.
 */
@Composable
internal fun PushSubscribedDialog(
    showDialog: Boolean,
    onClose: () -> Unit
) {
    if (showDialog) {
        // Each StringKey is turned into text by getString on whatever string provider the
        // surrounding composition supplies.
        with(LocalStringProvider.current) {
            // The call to action and dismissing both call onClose, and the close button is hidden,
            // so every way out of the dialog ends the same way.
            ActionDialog(
                modifier = Modifier.testTag("PushSubscribedDialog"),
                title = getString(StringKey.Destination.Game.Push.SubscribedDialogTitle),
                message = getString(StringKey.Destination.Game.Push.SubscribedDialogMessage),
                ctaText = getString(StringKey.Destination.Game.Push.SubscribedDialogClose),
                onCtaClick = onClose,
                onDismiss = onClose,
                isCloseButtonVisible = false
            )
        }
    }
}
