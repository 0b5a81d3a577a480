/*
 * Shows a feedback request dialog while a flag is set. It fills a shared action dialog with
 * localized title, message and call-to-action text plus a theme-supplied icon, and passes the
 * click and dismiss handlers straight through. A preview function renders it in a fixed-size box
 * for either theme.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.feedback

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider
import nl.garnolin.mcdpg.amalia.destination.games.common.ActionDialog
import nl.garnolin.mcdpg.amalia.destination.games.preview.PreviewRoot
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

/**
 * Holds no visibility state of its own, so the caller must set showDialog to false in its
 * callbacks for the dialog to leave composition.
 */
@Composable
fun FeedbackRequestDialog(
    showDialog: Boolean,
    onCtaClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    // When false, nothing is composed and no strings or icon are resolved.
    if (showDialog) {
        val stringProvider = LocalStringProvider.current
        // The icon resource is looked up from the current theme data rather than fixed here.
        val notificationIcon: ImageVector =
            ImageVector.vectorResource(LocalThemeData.current.dialog.icons.feedback)

        ActionDialog(
            title = stringProvider.getString(StringKey.Destination.Game.Feedback.RequestTitle),
            message = stringProvider.getString(StringKey.Destination.Game.Feedback.RequestMessage),
            ctaText = stringProvider.getString(StringKey.Destination.Game.Feedback.RequestCta),
            onCtaClick = onCtaClick,
            onDismiss = onDismiss,
            modifier = Modifier.testTag("FeedbackRequestDialog"),
            ctaIcon = notificationIcon,
            isCloseButtonVisible = true,
        )
    }
}

@Composable
fun PreviewFeedbackRequestDialog(isDarkTheme: Boolean) {
    PreviewRoot(isDarkTheme = isDarkTheme) {
        Box(modifier = Modifier.width(250.dp).height(200.dp)) {
            FeedbackRequestDialog(
                showDialog = true,
                onCtaClick = {},
                onDismiss = {},
            )
        }
    }
}
