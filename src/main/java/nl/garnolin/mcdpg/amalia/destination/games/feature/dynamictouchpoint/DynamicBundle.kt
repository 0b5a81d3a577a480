/*
 * Renders a themed bundle card. It reads the bundle theme from the composition local, then stacks
 * top to bottom in one full-width column: an optional tinted logo, the title, the subtitle, the
 * game rows, a thin divider and a full-width button, separated by fixed spacers. Game clicks are
 * passed on to the list composable, which wraps them in events, while the button calls
 * onAllGamesClick directly. No state is held here; every value comes from the bundle data or the
 * theme.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.dynamictouchpoint

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.games.common.ctabutton.TextCtaButton
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.DynamicTouchPoint
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.dynamictouchpoint.DynamicBundleThemeData

/**
 * Composable for displaying a [DynamicTouchPoint.DynamicBundle]: an optional logo, the title and subtitle,
 * the games of the bundle and a button leading to all games.
 *
 * @param dynamicBundle The [DynamicTouchPoint.DynamicBundle] data to display.
 * @param onGameClick Handles clicks on a game. Sends a [DynamicBundleGameClickEvent] which can be used for tracking the click.
 * @param onAllGamesClick Handles clicks on the all games button.
 * @param modifier [Modifier].
 */
@Composable
fun DynamicBundle(
    dynamicBundle: DynamicTouchPoint.DynamicBundle,
    onGameClick: (DynamicBundleGameClickEvent) -> Unit,
    onAllGamesClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The theme comes from LocalThemeData, so this must be composed under a provider of that
    // local. Colors, text styles, logo, game item theme and button theme all come from this one
    // object.
    val bundleTheme: DynamicBundleThemeData = LocalThemeData.current.dynamicBundle

    Column(
        modifier = modifier
            .background(bundleTheme.colors.background)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 20dp spacers at top and bottom frame the content. Horizontal insets are applied to each
        // child (20dp) rather than to the column, so the background still fills the full width.
        Spacer(modifier = Modifier.height(20.dp))

        // When the theme has no logo, both the image and its 15dp spacer are skipped, so the title
        // sits directly below the 20dp top spacer.
        bundleTheme.logo?.let {
            // The logo has no content description, is capped at 25dp height, and is tinted with
            // the theme's logo color, which replaces its own colors.
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier
                    .heightIn(max = 25.dp)
                    .padding(horizontal = 20.dp),
                colorFilter = ColorFilter.tint(bundleTheme.colors.logo),
            )
            Spacer(modifier = Modifier.height(15.dp))
        }

        Text(
            text = dynamicBundle.title,
            modifier = Modifier.padding(horizontal = 20.dp),
            style = bundleTheme.textStyles.title,
        )

        Spacer(modifier = Modifier.height(5.dp))

        Text(
            text = dynamicBundle.subtitle,
            modifier = Modifier.padding(horizontal = 20.dp),
            style = bundleTheme.textStyles.subtitle,
        )

        Spacer(modifier = Modifier.height(7.dp))

        // Rows are emitted straight into this column, one per bundle item. With an empty item
        // list, the two 7dp spacers become adjacent, leaving 14dp between subtitle and divider.
        DynamicBundleGameListItems(
            dynamicBundle = dynamicBundle,
            themeData = bundleTheme.gameItem,
            onGameClick = onGameClick,
        )

        Spacer(modifier = Modifier.height(7.dp))

        Divider(
            modifier = Modifier.padding(horizontal = 20.dp),
            thickness = 0.5.dp,
            color = bundleTheme.colors.divider,
        )

        // The label comes from the string provider, not the bundle data. The first padding adds
        // 20dp side insets and the second adds 15dp on top, placing the button 15dp below the
        // divider.
        TextCtaButton(
            text = provideString(key = StringKey.Destination.Game.DynamicTouchPoint.AllGamesCta),
            buttonThemeData = bundleTheme.buttonThemeData,
            onClick = onAllGamesClick,
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(top = 15.dp),
        )

        Spacer(modifier = Modifier.height(20.dp))
    }
}
