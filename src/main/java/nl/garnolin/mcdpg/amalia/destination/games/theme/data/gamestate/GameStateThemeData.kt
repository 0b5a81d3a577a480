/*
 * Builds the subtitle styling shown for a game's state. The styling is one text style plus a color
 * for each of the three states idle, started and completed. Factory.create chooses a fixed set of
 * AmaliaColors by ThemeType. It takes only the body font from the theme's typography, and uses a
 * fixed 14sp size on a 20sp line height. The color is kept apart in Subtitle.Colors instead of
 * being set on the TextStyle, so the same style serves every state.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme.data.gamestate

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.destination.games.MCDPGGamesDestinationThemes
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyDefaults
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyFactory

data class GameStateThemeData(
  val subtitle: Subtitle
) {

  /**
   * Unlike the game item factory, this takes no ColorFactory, and the theme's typography colors
   * are ignored.
   */
  class Factory(private val fontFamilyFactory: FontFamilyFactory) {
    fun create(
      themeType: MCDPGGamesDestinationThemes.ThemeType,
      typography: MCDPGGamesDestinationThemes.GamesDestinationTheme.Typography
    ): GameStateThemeData {
      return GameStateThemeData(
        subtitle = Subtitle(
          colors = when (themeType) {
            MCDPGGamesDestinationThemes.ThemeType.Light ->
              Subtitle.Colors(
                idle = AmaliaColors.nero,
                started = AmaliaColors.grayExtraDark,
                completed = AmaliaColors.leafGreen
              )
            // In Dark, idle and started both use grayLight, so only the completed state has a
            // distinct color.
            MCDPGGamesDestinationThemes.ThemeType.Dark ->
              Subtitle.Colors(
                idle = AmaliaColors.grayLight,
                started = AmaliaColors.grayLight,
                completed = AmaliaColors.kellyGreen
              )
          },
          textStyle = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fontFamilyFactory.create(typography.body.font, FontFamilyDefaults.roboto),
            lineHeight = 20.sp
          )
        )
      )
    }
  }

  data class Subtitle(val colors: Colors, val textStyle: TextStyle) {
    /**
     * Holds one color for each game state. The colors are picked by ThemeType in Factory.create.
     */
    data class Colors(val idle: Color, val started: Color, val completed: Color)
  }
}
