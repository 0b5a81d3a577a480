/*
 * Chooses a pair of translucent skeleton colours, background and highlight, from the theme type
 * and wraps them in SkeletonThemeData. The when is used as an expression, so it must cover every
 * ThemeType and a new theme type needs its own branch here.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme.data.skeleton

import androidx.compose.ui.graphics.Color

import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.destination.games.MCDPGGamesDestinationThemes

internal data class SkeletonThemeData(val colors: Colors) {

  internal data class Colors(
    val background: Color,
    val highlight: Color,
  )

  internal class Factory() {
    fun create(themeType: MCDPGGamesDestinationThemes.ThemeType): SkeletonThemeData {
      val colors: SkeletonThemeData.Colors =
        when (themeType) {
          // Dark uses one colour for both roles, so background and highlight look alike.
          MCDPGGamesDestinationThemes.ThemeType.Dark -> {
            SkeletonThemeData.Colors(
              background = AmaliaColors.WildSand.copy(alpha = 0.1f),
              highlight = AmaliaColors.WildSand.copy(alpha = 0.1f),
            )
          }

          // Light pairs a dark background tint with a white highlight, both at 10% alpha.
          MCDPGGamesDestinationThemes.ThemeType.Light -> {
            SkeletonThemeData.Colors(
              background = AmaliaColors.BlackRussian.copy(alpha = 0.1f),
              highlight = AmaliaColors.White.copy(alpha = 0.1f),
            )
          }
        }
      return SkeletonThemeData(colors = colors)
    }
  }
}
