/*
 * Draws a centered top app bar whose logo, feedback icon and colors all come from the toolbar
 * section of the theme data provided through LocalThemeData. The title slot shows the theme's logo
 * if one is set, and the actions slot shows a feedback button only when a click handler is passed,
 * so a null handler hides it.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun HomeToolbar(
    onFeedbackClick: (() -> Unit)?
) {
    // All slots below share this one snapshot of the toolbar theme.
    val toolbar = LocalThemeData.current.toolbar

    CenterAlignedTopAppBar(
        title = {
            // The toolbar should not show logo if it is not found in theme data
            toolbar.icons.logo?.let {
                // The 45dp height cap keeps a large logo drawable from making the bar taller. The
                // SrcIn tint paints the logo color only where the image has alpha, so its shape
                // stays but its colors are replaced. A null content description makes
                // accessibility services skip the logo.
                Image(
                    painter = painterResource(id = it),
                    contentDescription = null,
                    modifier = Modifier.heightIn(
                        max = 45.dp
                    ),
                    colorFilter = ColorFilter.tint(color = toolbar.colors.logo, blendMode = BlendMode.SrcIn)
                )
            }
        },
        actions = {
            onFeedbackClick?.let {
                // The test tag is what UI tests use to find this button.
                IconButton(
                    onClick = (onFeedbackClick),
                    modifier = Modifier.testTag("FeedbackButton")
                ) {
                    // The explicit tint uses the same toolbar icon color as actionIconContentColor
                    // below.
                    Icon(
                        painter = painterResource(id = toolbar.icons.feedback),
                        contentDescription = provideString(StringKey.Destination.Game.Feedback.IconContentDescription),
                        tint = toolbar.colors.icon
                    )
                }
            }
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = toolbar.colors.background,
            actionIconContentColor = toolbar.colors.icon
        )
    )
}
