/*
 * Builds a modal dialog for the games screens with a title, a message, one call-to-action button
 * and an optional close icon. ActionDialog wraps everything in a Material3 AlertDialog and stacks
 * the themed content column and the close button in one Box. The close icon and the system dismiss
 * request both call the same onDismiss callback. All colours, text styles, icons and button
 * styling are read from LocalThemeData inside the private helpers, so none of them is passed in by
 * callers.
 */
package nl.garnolin.mcdpg.amalia.destination.games.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import nl.garnolin.mcdpg.amalia.common.compose.preview.parameterprovider.BooleanPreviewProvider
import nl.garnolin.mcdpg.amalia.destination.games.common.ctabutton.IconCtaButton
import nl.garnolin.mcdpg.amalia.destination.games.common.ctabutton.TextCtaButton
import nl.garnolin.mcdpg.amalia.destination.games.preview.PreviewRoot
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.button.ButtonThemeData

/**
 * The caller's modifier goes to the inner Box, not to the AlertDialog, which only receives the
 * traversal-group semantics and the test tag.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun ActionDialog(
    title: String,
    message: String,
    ctaText: String,
    onCtaClick: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    ctaIcon: ImageVector? = null,
    isCloseButtonVisible: Boolean = false,
    dismissOnClickOutside: Boolean = false,
) {
    // Back presses always request dismissal, but outside taps only do so when
    // dismissOnClickOutside is true, which is false unless the caller opts in.
    AlertDialog(
        onDismissRequest = onDismiss,
        modifier =
            Modifier
                .semantics { isTraversalGroup = true }
                .testTag("ActionDialog"),
        properties = DialogProperties(dismissOnClickOutside = dismissOnClickOutside),
        content = {
            Box(
                modifier = modifier,
            ) {
                // The content is composed before the close button, so the close button is drawn on
                // top of it. With the Box's default top-start alignment, the button overlaps the
                // column's top-left corner.
                AlertDialogContent(title, message, ctaIcon, ctaText, onCtaClick)
                CloseButton(isCloseButtonVisible, onDismiss)
            }
        },
    )
}

@Composable
private fun ActionDialogCtaButton(
    ctaIcon: ImageVector?,
    ctaText: String,
    buttonThemeData: ButtonThemeData,
    onCtaClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A non-null ctaIcon selects the icon variant; otherwise the same text, theme and click
    // handler go to the plain text button.
    if (ctaIcon != null) {
        IconCtaButton(ctaText, ctaIcon, buttonThemeData, onCtaClick, modifier)
    } else {
        TextCtaButton(ctaText, buttonThemeData, onCtaClick, modifier)
    }
}

@Composable
private fun AlertDialogContent(
    title: String,
    message: String,
    ctaIcon: ImageVector?,
    ctaText: String,
    onCtaClick: () -> Unit,
) {
    val themeData = LocalThemeData.current
    // Clip comes before background so the fill takes the rounded 10dp corners. Padding comes after
    // the background, so the 40dp vertical and 20dp horizontal insets fall inside the coloured
    // area.
    Column(
        modifier =
            Modifier
                .clip(RoundedCornerShape(10.dp))
                .background(themeData.material.colors.background)
                .fillMaxWidth()
                .padding(vertical = 40.dp)
                .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val dialogTheme = LocalThemeData.current.dialog
        // The logo is optional. When it is null, its 20dp spacer is skipped too, so the title
        // starts right at the top padding.
        dialogTheme.icons.logo?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.height(30.dp),
                colorFilter = ColorFilter.tint(dialogTheme.colors.logo),
            )
            Spacer(Modifier.height(20.dp))
        }
        Text(
            text = title,
            style = dialogTheme.textStyles.title,
        )
        Spacer(Modifier.height(10.dp))
        Text(
            text = message,
            style = dialogTheme.textStyles.message,
        )
        Spacer(Modifier.height(30.dp))
        // The button takes its styling from the dialog theme, not from the caller, and gets a
        // fixed test tag for UI tests.
        ActionDialogCtaButton(
            ctaIcon,
            ctaText,
            dialogTheme.button,
            onCtaClick,
            Modifier.testTag("ActionDialogCtaButton"),
        )
    }
}

@Composable
private fun CloseButton(isCloseButtonVisible: Boolean, onDismiss: () -> Unit) {
    // When the close button is hidden, nothing is composed here, so the dialog closes only through
    // the CTA handler or a system dismiss request.
    if (isCloseButtonVisible) {
        IconButton(
            onClick = onDismiss,
            modifier = Modifier.testTag("ActionDialogCloseButton"),
        ) {
            Icon(LocalThemeData.current.icons.closeNoTail, null)
        }
    }
}

/**
 * Renders the dialog once for each Boolean that BooleanPreviewProvider supplies, passing it to
 * PreviewRoot as the dark-theme flag.
 */
@Preview
@Composable
public fun PreviewActionDialog(
    @PreviewParameter(BooleanPreviewProvider::class)
    isDarkTheme: Boolean,
): Unit = PreviewRoot(isDarkTheme = isDarkTheme) {
    ActionDialog(
        title = "The set of results is too large",
        message = "Please use at least 3 filters or use a search string longer than 2 characters.",
        ctaText = "Try Again",
        onCtaClick = {},
        onDismiss = {},
    )
}
