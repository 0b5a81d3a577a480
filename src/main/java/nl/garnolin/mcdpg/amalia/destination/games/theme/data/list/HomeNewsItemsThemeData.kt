/*
 * Assembles the theme for Home page news items from three sources: the dimensions factory for
 * sizes, the branding colours for the label background, and the typography title font for text.
 * Factory.create needs a Branding and a Typography from the chosen games destination theme. It
 * returns a new immutable HomeNewsItemsThemeData that nests everything under a single
 * NewsItemThemeData.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme.data.list

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.destination.games.MCDPGGamesDestinationThemes
import nl.garnolin.mcdpg.amalia.destination.games.theme.ColorFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyDefaults
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyFactory

/**
 * Data class which contains a set of attributes, colors, etc. which are used in case
 * there’s a need to customize the design and layout
 * of the Home page news items.
 */
internal data class HomeNewsItemsThemeData(
    val newsItem: NewsItemThemeData
) {

    class Factory(
        private val fontFamilyFactory: FontFamilyFactory,
        private val colorFactory: ColorFactory,
        private val dimensionsFactory: HomeNewsItemDimensionsThemeData.Factory
    ) {

        /**
         * Only labelBackground follows the branding, through its primary colour; the gradient base
         * and both text colours are fixed AmaliaColors values. Title and label both use
         * typography.title.font, with FontFamilyDefaults.roboto passed as the second argument.
         * They differ only in size and line height: 22/26 sp for the title against 12/18 sp for
         * the label.
         */
        fun create(
            branding: MCDPGGamesDestinationThemes.GamesDestinationTheme.Branding,
            typography: MCDPGGamesDestinationThemes.GamesDestinationTheme.Typography
        ) = HomeNewsItemsThemeData(
            newsItem = NewsItemThemeData(
                dimensions = dimensionsFactory.create(),
                colors = NewsItemThemeData.Colors(
                    labelBackground = colorFactory.create(branding.colors.primary),
                    gradientOverlayBase = AmaliaColors.mineShaft
                ),
                textStyles = NewsItemThemeData.TextStyles(
                    title = TextStyle(
                        color = AmaliaColors.white,
                        fontSize = 22.sp,
                        fontFamily = fontFamilyFactory.create(
                            typography.title.font,
                            FontFamilyDefaults.roboto
                        ),
                        lineHeight = 26.sp
                    ),
                    label = TextStyle(
                        color = AmaliaColors.white,
                        fontSize = 12.sp,
                        fontFamily = fontFamilyFactory.create(
                            typography.title.font,
                            FontFamilyDefaults.roboto
                        ),
                        lineHeight = 18.sp
                    )
                )
            )
        )
    }

    /**
     * Groups the per-item dimensions, colours and text styles that a news item layout reads
     * together.
     */
    internal data class NewsItemThemeData(
        val dimensions: HomeNewsItemDimensionsThemeData,
        val colors: Colors,
        val textStyles: TextStyles
    ) {

        data class Colors(
            val labelBackground: Color,
            val gradientOverlayBase: Color
        )

        data class TextStyles(
            val title: TextStyle,
            val label: TextStyle
        )
    }
}
