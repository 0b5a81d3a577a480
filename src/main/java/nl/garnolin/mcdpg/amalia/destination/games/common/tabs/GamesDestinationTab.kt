/*
 * Renders one Material 3 tab, taking its label style from the theme's selected or default tab
 * style and wrapping it in a coach mark anchored below the tab. All theme values are read from
 * LocalThemeData, so a value must be provided higher in the composition. A click reports the tab's
 * own index, so the parent decides which tab is selected and passes isSelected back.
 */
package nl.garnolin.mcdpg.amalia.destination.games.common.tabs

import androidx.compose.foundation.background
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import nl.garnolin.mcdpg.amalia.common.compose.coachmark.AmaliaCoachMark
import nl.garnolin.mcdpg.amalia.common.compose.coachmark.AmaliaCoachMarkAlignment
import nl.garnolin.mcdpg.amalia.common.compose.coachmark.AmaliaCoachMarkProperties
import nl.garnolin.mcdpg.amalia.destination.games.common.coachmark.toStyle
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData

@Composable
fun GamesDestinationTab(
    index: Int,
    title: String,
    coachMarkData: AmaliaCoachMarkProperties,
    isSelected: Boolean,
    onClick: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    val tabsTheme = LocalThemeData.current.tabs
    val colorsTheme = LocalThemeData.current.material.colors

    // Only the label's text style and color change with selection; the background comes from the
    // shared material colors in both states.
    val theme = if (isSelected) {
        tabsTheme.selected
    } else {
        tabsTheme.`default`
    }

    AmaliaCoachMark(
        properties = coachMarkData,
        style = LocalThemeData.current.coachMark.toStyle(),
        alignment = AmaliaCoachMarkAlignment.Bottom,
    ) {
        // The title stays on one line and long titles end in an ellipsis instead of wrapping.
        Tab(
            selected = isSelected,
            onClick = { onClick(index) },
            modifier = modifier
                .testTag("VariantTab")
                .background(color = colorsTheme.background),
            text = {
                Text(
                    text = title,
                    style = theme.textStyles.label,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    color = theme.colors.label,
                )
            },
        )
    }
}
