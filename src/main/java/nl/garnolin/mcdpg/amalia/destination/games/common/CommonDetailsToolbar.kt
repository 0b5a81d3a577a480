/*
 * Builds the centre-aligned top bar for detail screens, taking every icon, colour and text style
 * from the toolbar theme data it is passed. The back button is always present, while the title and
 * the feedback action appear only when their arguments are non-null, so callers turn them off by
 * passing null.
 */
package nl.garnolin.mcdpg.amalia.destination.games.common

import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.toolbar.ToolbarThemeData

/**
 * Both buttons carry test tags, BackButton and FeedbackButton, that UI tests can look up; onBack
 * is wired directly to the back button's click.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CommonDetailsToolbar(
    toolbarThemeData: ToolbarThemeData,
    onBack: () -> Unit,
    onFeedbackClick: (() -> Unit)?,
    title: String? = null,
) {
    // The container colour and both icon content colours come from the theme data, so a colour
    // change in the theme needs no edit here.
    CenterAlignedTopAppBar(
        title = {
            title?.also {
                // A null title leaves the slot empty instead of showing blank text.
                Text(
                    text = it,
                    style = toolbarThemeData.textStyles.title,
                )
            }
        },
        navigationIcon = {
            IconButton(
                onClick = onBack,
                modifier = Modifier.testTag("BackButton"),
                content = {
                    Icon(
                        imageVector = ImageVector.vectorResource(toolbarThemeData.icons.navigation),
                        contentDescription = provideString(StringKey.Common.ContentDescription.Back),
                    )
                },
            )
        },
        actions = {
            onFeedbackClick?.also {
                // Shown only when a feedback callback is given; this icon sets its tint
                // explicitly, while the back icon takes the same colour from
                // navigationIconContentColor below.
                IconButton(
                    onClick = onFeedbackClick,
                    modifier = Modifier.testTag("FeedbackButton"),
                    content = {
                        Icon(
                            imageVector = ImageVector.vectorResource(toolbarThemeData.icons.feedback),
                            contentDescription =
                                provideString(
                                    StringKey.Destination.Game.Feedback.IconContentDescription,
                                ),
                            tint = toolbarThemeData.colors.icon,
                        )
                    },
                )
            }
        },
        colors =
            TopAppBarDefaults.centerAlignedTopAppBarColors(
                containerColor = toolbarThemeData.colors.background,
                navigationIconContentColor = toolbarThemeData.colors.icon,
                actionIconContentColor = toolbarThemeData.colors.icon,
            ),
    )
}
