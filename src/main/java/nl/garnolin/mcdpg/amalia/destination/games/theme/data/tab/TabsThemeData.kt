/*
 * Turns the games destination theme's typography and tab color settings into Compose styling for a
 * selected and an unselected tab. Factory.create builds both variants through one private
 * createTab, so the two tabs differ only in which TabColors entry feeds them. The nested Tab,
 * TextStyles and Colors classes hold the resolved values for consumers.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme.data.tab

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import nl.garnolin.mcdpg.amalia.destination.games.MCDPGGamesDestinationThemes
import nl.garnolin.mcdpg.amalia.destination.games.theme.ColorFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyDefaults
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyFactory

internal data class TabsThemeData(
    val selected: Tab,
    val default: Tab
) {
    data class Tab(
        val textStyles: TextStyles,
        val colors: Colors
    ) {
        data class TextStyles(
            val label: TextStyle
        )
        data class Colors(
            val label: Color,
            val underline: Color
        )
    }

    class Factory(
        private val fontFamilyFactory: FontFamilyFactory,
        private val colorFactory: ColorFactory
    ) {
        /**
         * The active colors become selected and the inactive colors become default, and each call
         * resolves a fresh pair of tabs.
         */
        fun create(
            typography: MCDPGGamesDestinationThemes.GamesDestinationTheme.Typography,
            tabs: MCDPGGamesDestinationThemes.GamesDestinationTheme.Tabs
        ) = TabsThemeData(createTab(typography, tabs.active), createTab(typography, tabs.inactive))

        private fun createTab(
            typography: MCDPGGamesDestinationThemes.GamesDestinationTheme.Typography,
            tabColors: MCDPGGamesDestinationThemes.GamesDestinationTheme.Tabs.TabColors
        ): Tab {
            // The label style is fixed at 16sp bold with a 20sp line height. Only its color and
            // font family come from the theme, and the family uses the title font with roboto from
            // FontFamilyDefaults passed as the second argument.
            val textStyles =
                Tab.TextStyles(
                    label = TextStyle(
                        color = colorFactory.create(tabColors.label),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 20.sp,
                        fontFamily = fontFamilyFactory.create(typography.title.font, FontFamilyDefaults.roboto)
                    )
                )
            // This label color is resolved from the same tabColors.label as the text style's
            // color, so both always reflect one input.
            val colors =
                Tab.Colors(
                    label = colorFactory.create(tabColors.label),
                    underline = colorFactory.create(tabColors.underline)
                )
            return Tab(
                textStyles = textStyles,
                colors = colors
            )
        }
    }
}
