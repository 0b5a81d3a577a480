/*
 * Shows a one-button announcement dialog when a flag is set, with its title, message and button
 * text taken from the current string provider. A preview composable renders the dialog always
 * shown, inside a box with a minimum size.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider
import nl.garnolin.mcdpg.amalia.destination.games.common.ActionDialog
import nl.garnolin.mcdpg.amalia.destination.games.preview.PreviewRoot

@Composable
fun AnnouncementDialog(showDialog: Boolean, onDismiss: () -> Unit) {
    // Nothing is composed while showDialog is false. The caller owns the flag and must clear it in
    // onDismiss for the dialog to close.
    if (showDialog) {
        val provider = LocalStringProvider.current
        // The call-to-action button and dismissal, including a tap outside, both go to the same
        // onDismiss callback.
        ActionDialog(
            title = provider.getString(StringKey.Destination.Game.Home.Today.ExploreAnnouncementTitle),
            message = provider.getString(StringKey.Destination.Game.Home.Today.ExploreAnnouncementMessage),
            ctaText = provider.getString(StringKey.Destination.Game.Home.Today.ExploreAnnouncementCta),
            onCtaClick = onDismiss,
            onDismiss = onDismiss,
            modifier = Modifier.testTag("AnnouncementDialog"),
            dismissOnClickOutside = true
        )
    }
}

@Composable
fun PreviewAnnouncementDialog(isDarkTheme: Boolean) {
    PreviewRoot(isDarkTheme) {
        Box(
            modifier = Modifier.widthIn(min = 250.dp).heightIn(min = 200.dp),
            contentAlignment = Alignment.CenterEnd
        ) {
            // The no-op onDismiss keeps the preview dialog permanently visible.
            AnnouncementDialog(showDialog = true, onDismiss = {})
        }
    }
}
