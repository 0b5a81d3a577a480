package nl.garnolin.mcdpg.amalia.destination.games.feature.details.feedback

import H0.d_2
import W0.b
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.k
import androidx.compose.foundation.layout.y
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider
import nl.garnolin.mcdpg.amalia.destination.games.common.ActionDialog
import nl.garnolin.mcdpg.amalia.destination.games.preview.PreviewRoot
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData
import q1.i_2

@Composable
fun FeedbackRequestDialog(
    showDialog: Boolean,
    onCtaClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Visibility is fully controlled by the caller: when showDialog is false nothing is composed,
    // so onDismiss must clear that flag for the dialog to close.
    if (showDialog) {
        val stringProvider = LocalStringProvider.current
        // The icon comes from the current theme's dialog icons, so it follows whichever theme is
        // active.
        val notificationIcon: d_2 =
            d_2.b(LocalThemeData.current.dialog.icons.feedback)

        // The test tag lets UI tests find this dialog.
        ActionDialog(
            title = stringProvider.getString(StringKey.Destination.Game.Feedback.RequestTitle),
            message = stringProvider.getString(StringKey.Destination.Game.Feedback.RequestMessage),
            ctaText = stringProvider.getString(StringKey.Destination.Game.Feedback.RequestCta),
            onCtaClick = onCtaClick,
            onDismiss = onDismiss,
            modifier = Modifier.testTag("FeedbackRequestDialog"),
            icon = notificationIcon,
            true,
        )
    }
}

@Composable
fun PreviewFeedbackRequestDialog(isDarkTheme: Boolean) {
    PreviewRoot(isDarkTheme = isDarkTheme) {
        Box(modifier = Modifier.y(i_2(250f)).k(i_2(200f))) {
            // showDialog is forced true so the preview always renders; callbacks do nothing.
            FeedbackRequestDialog(
                showDialog = true,
                onCtaClick = {},
                onDismiss = {},
            )
        }
    }
}
