/*
 * Builds the text styles and premium label resource for one game list item from a games
 * destination theme. Factory.create turns the theme's title and body typography into two Compose
 * TextStyles. Colors are resolved through ColorFactory, and fonts through FontFamilyFactory with
 * FontFamilyDefaults.roboto passed along. Font sizes, weights and line heights are fixed in code,
 * so the theme supplies only colors, fonts and the label.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme.data.gameitem

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import nl.garnolin.mcdpg.amalia.destination.games.MCDPGGamesDestinationThemes
import nl.garnolin.mcdpg.amalia.destination.games.theme.ColorFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyDefaults
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyFactory

data class GameItemThemeData(val textStyles: TextStyles, val premiumLabelRes: Int) {

  /**
   * title is built from the theme's title typography, and subtitle from its body typography.
   */
  data class TextStyles(val title: TextStyle, val subtitle: TextStyle)

  class Factory(private val colorFactory: ColorFactory, private val fontFamilyFactory: FontFamilyFactory) {
    fun create(
      typography: MCDPGGamesDestinationThemes.GamesDestinationTheme.Typography,
      premiumLabels: MCDPGGamesDestinationThemes.GamesDestinationTheme.PremiumLabels
    ): GameItemThemeData {
      // Title is 18sp bold on a 21sp line height, and subtitle is 14sp normal on a 20sp line
      // height. premiumLabelRes is copied straight from premiumLabels.gameListItem.
      return GameItemThemeData(
        textStyles = TextStyles(
          title = TextStyle(
            color = colorFactory.create(typography.title.color),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = fontFamilyFactory.create(typography.title.font, FontFamilyDefaults.roboto),
            lineHeight = 21.sp
          ),
          subtitle = TextStyle(
            color = colorFactory.create(typography.body.color),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fontFamilyFactory.create(typography.body.font, FontFamilyDefaults.roboto),
            lineHeight = 20.sp
          )
        ),
        premiumLabelRes = premiumLabels.gameListItem
      )
    }
  }
}
