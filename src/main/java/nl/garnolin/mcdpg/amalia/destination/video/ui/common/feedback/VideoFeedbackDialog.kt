/*
 * Shows a modal dialog that asks the user for feedback, with a close icon in the corner and a
 * full-width call-to-action button. Colors, icons and typography are read from the video
 * destination composition locals, so callers must compose it inside something that provides them,
 * as the preview does. A dismiss request from the dialog and a tap on the close icon both call
 * onDismiss, and the button calls onGiveFeedback. The composable holds no visibility state, so the
 * dialog stays on screen until the caller stops composing it.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.video.ui.preview.VideoDestinationPreview
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationColors
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationIcons
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationTypography

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun VideoFeedbackDialog(
    onGiveFeedback: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val icons = LocalVideoDestinationIcons.current
    val colors = LocalVideoDestinationColors.current
    val typography = LocalVideoDestinationTypography.current
    // BasicAlertDialog draws no surface of its own, so this rounded background on the passed
    // modifier is the only backing behind the content.
    BasicAlertDialog(
        onDismissRequest = onDismiss,
        modifier = modifier
            .background(
                color = colors.dialogBackground,
                shape = RoundedCornerShape(10.dp),
            ),
    ) {
        // The Box lets the close button be aligned to the top-end corner on top of the padded
        // column instead of taking up a row of its own.
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            IconButton(
                onClick = onDismiss,
                modifier = Modifier.align(Alignment.TopEnd),
            ) {
                // A null contentDescription leaves this icon without a label for screen readers,
                // and the same holds for the feedback icon in the button.
                Icon(
                    painter = painterResource(LocalVideoDestinationIcons.current.close),
                    contentDescription = null,
                )
            }

            Column(
                modifier = Modifier.padding(15.dp),
                verticalArrangement = Arrangement.spacedBy(15.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Center alignment acts only within the text's own width, and the column aligns
                // children to the start, so it only shows when the text wraps onto several lines.
                Text(
                    text = provideString(StringKey.Destination.Video.Home.FeedbackDialog.Title),
                    color = colors.dialogTitleText,
                    textAlign = TextAlign.Center,
                    style = typography.dialogTitle,
                )
                Text(
                    text = provideString(StringKey.Destination.Video.Home.FeedbackDialog.Body),
                    color = colors.dialogBodyText,
                    textAlign = TextAlign.Center,
                    style = typography.dialogBody,
                )

                Button(
                    onClick = onGiveFeedback,
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(5.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colors.primary,
                        contentColor = colors.dialogButtonText,
                    ),
                ) {
                    // Kotlin's uppercase() converts with invariant locale rules, so the label's
                    // casing does not depend on the device language.
                    Text(
                        text = provideString(StringKey.Destination.Video.Home.FeedbackDialog.Cta).uppercase(),
                        style = typography.dialogButton,
                    )

                    // The button lays out its content in a row, so this spacer keeps 10dp between
                    // the label and the trailing icon.
                    Spacer(Modifier.width(10.dp))

                    Icon(
                        painter = painterResource(icons.feedback),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun VideoFeedbackDialogPreview() {
    // The preview wrapper supplies the theme locals the dialog reads, and the empty callbacks make
    // both buttons do nothing.
    VideoDestinationPreview {
        VideoFeedbackDialog(
            onGiveFeedback = {},
            onDismiss = {},
        )
    }
}
