/*
 * Defines named title text styles as fixed sets of typography values; `TeaserTypePhoto` reads them
 * for its title.
 */
package app.ui.components

import androidx.compose.ui.unit.TextUnit
import ui.theme.TypographyTokens

sealed class TextStyleSpec(
  val fontFamily: String,
  val fontWeight: String,
  val fontSize: TextUnit,
  val lineHeightMultiplier: Float
) {
  /**
   * The default style, built entirely from the theme's small typography tokens.
   */
  data object Small : TextStyleSpec(
    fontFamily = TypographyTokens.smallFontFamily,
    fontWeight = TypographyTokens.smallFontWeight,
    fontSize = TypographyTokens.smallFontSize,
    lineHeightMultiplier = TypographyTokens.smallLineHeightMultiplier
  )
}
