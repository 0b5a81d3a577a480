/*
 * Builds the Compose text styles for a games section from the theme's typography and link-button
 * settings. Factory.create resolves colors through ColorFactory and fonts through
 * FontFamilyFactory, passing Roboto as the second font argument each time. Font sizes, weights and
 * line heights are fixed in code. The result holds three styles: title, subtitle and the "more"
 * text button.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme.data.section

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import nl.garnolin.mcdpg.amalia.destination.games.MCDPGGamesDestinationThemes
import nl.garnolin.mcdpg.amalia.destination.games.theme.ColorFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyDefaults
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyFactory

internal data class SectionThemeData(
    val textStyles: TextStyles,
) {
    class Factory(
        private val colorFactory: ColorFactory,
        private val fontFamilyFactory: FontFamilyFactory,
    ) {
        /**
         * Only colors and font choices are read from the inputs, and typography.body is used only
         * for the subtitle. Changing a size or weight for a theme means editing this method,
         * because neither typography nor linkButton is read for those values.
         */
        fun create(
            typography: MCDPGGamesDestinationThemes.GamesDestinationTheme.Typography,
            linkButton: MCDPGGamesDestinationThemes.GamesDestinationTheme.Buttons.Link,
        ): SectionThemeData {
            // The title leaves its line height unspecified, while the subtitle and the more button
            // fix theirs at 20.sp. The more button takes its color from linkButton but its font
            // from the title typography, so it renders as bold 16.sp title-font text in the link
            // color.
            return SectionThemeData(
                textStyles =
                    TextStyles(
                        title =
                            TextStyle(
                                color = typography.title.color.let(colorFactory::create),
                                fontSize = 24.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = fontFamilyFactory.create(typography.title.font, FontFamilyDefaults.roboto),
                                lineHeight = TextUnit.Unspecified,
                            ),
                        subtitle =
                            TextStyle(
                                color = typography.body.color.let(colorFactory::create),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = fontFamilyFactory.create(typography.body.font, FontFamilyDefaults.roboto),
                                lineHeight = 20.sp,
                            ),
                        moreTextButton =
                            TextStyle(
                                color = linkButton.color.let(colorFactory::create),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = fontFamilyFactory.create(typography.title.font, FontFamilyDefaults.roboto),
                                lineHeight = 20.sp,
                            ),
                    ),
            )
        }
    }

    data class TextStyles(
        val title: TextStyle,
        val subtitle: TextStyle,
        val moreTextButton: TextStyle,
    )
}
