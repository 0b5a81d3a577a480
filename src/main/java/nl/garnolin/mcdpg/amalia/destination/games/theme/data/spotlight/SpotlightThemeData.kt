/*
 * Builds the spotlight section's theme from three inputs: the palette, the typography config and
 * the spotlight config. From these it makes title and subtitle text styles, primary and secondary
 * button themes, the text colours and an image size. Fonts are resolved through FontFamilyFactory
 * with Roboto as the default, and button colours through ColorFactory. The image size comes from
 * the screen size category read once during create.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme.data.spotlight

import androidx.compose.ui.graphics.Color

import androidx.compose.ui.text.TextStyle

import androidx.compose.ui.text.font.FontWeight

import nl.garnolin.mcdpg.amalia.common.compose.screensize.ScreenSizeDimensionProvider
import nl.garnolin.mcdpg.amalia.common.compose.screensize.category.ScreenSizeCategory
import nl.garnolin.mcdpg.amalia.destination.games.MCDPGGamesDestinationThemes
import nl.garnolin.mcdpg.amalia.destination.games.theme.ColorFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyDefaults
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.button.ButtonThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.material.ColorPalette

import androidx.compose.ui.unit.sp

internal data class SpotlightThemeData(
  val textStyles: TextStyles,
  val buttons: Buttons,
  val colors: Colors,
  val image: Image,
) {

  /**
   * The factory keeps no state of its own between calls. Each create reads the provider's current
   * screen size, so a result built earlier keeps the image size chosen at that time.
   */
  internal class Factory(
    private val colorFactory: ColorFactory,
    private val fontFamilyFactory: FontFamilyFactory,
    private val screenSizeDimensionProvider: ScreenSizeDimensionProvider,
  ) {

    /**
     * colors must already be resolved, because its title and subtitle colours are used as they
     * are; only the button colours go through ColorFactory.
     */
    fun create(
      colors: ColorPalette,
      typography: MCDPGGamesDestinationThemes.GamesDestinationTheme.Typography,
      spotlight: MCDPGGamesDestinationThemes.GamesDestinationTheme.Spotlight,
    ): SpotlightThemeData {
      // The title takes the title font and the subtitle takes the body font. Both use the palette
      // colours, which are also returned in colors, so the two stay in step.
      val textStyles =
        TextStyles(
          title =
            TextStyle(
              color = colors.titleText,
              fontSize = 18.sp,
              fontWeight = FontWeight.Bold,
              fontFamily =
                fontFamilyFactory.create(
                  fontRes = typography.title.font,
                  default = FontFamilyDefaults.roboto,
                ),
              lineHeight = 21.sp,
            ),
          subtitle =
            TextStyle(
              color = colors.subtitleText,
              fontSize = 16.sp,
              fontWeight = FontWeight.Normal,
              fontFamily =
                fontFamilyFactory.create(
                  fontRes = typography.body.font,
                  default = FontFamilyDefaults.roboto,
                ),
              lineHeight = 20.sp,
            ),
        )
      // Both buttons are built the same way from their own config. The label colour is created
      // twice from the same source, once for colors.label and once for the text style, so the two
      // match only if ColorFactory gives equal colours for equal input.
      val buttons =
        Buttons(
          primary =
            ButtonThemeData(
              colors =
                ButtonThemeData.Colors(
                  background = colorFactory.create(spotlight.buttons.primary.colors.background),
                  border = colorFactory.create(spotlight.buttons.primary.colors.border),
                  label = colorFactory.create(spotlight.buttons.primary.colors.label),
                ),
              cornerRadius = spotlight.buttons.primary.cornerRadius,
              capitalisation =
                when (spotlight.buttons.primary.capitalisation) {
                  // Maps the config enum to the button theme enum; NoTransform becomes
                  // NoTransformation, and a new config value needs a branch here.
                  MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Capitalisation.AllCaps -> ButtonThemeData.Capitalisation.AllCaps
                  MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Capitalisation.NoTransform -> ButtonThemeData.Capitalisation.NoTransformation
                },
              textStyle =
                TextStyle(
                  color = colorFactory.create(spotlight.buttons.primary.colors.label),
                  fontSize = 16.sp,
                  fontWeight = FontWeight.Bold,
                  fontFamily =
                    fontFamilyFactory.create(
                      fontRes = typography.body.font,
                      default = FontFamilyDefaults.roboto,
                    ),
                  lineHeight = 20.sp,
                ),
            ),
          secondary =
            ButtonThemeData(
              colors =
                ButtonThemeData.Colors(
                  background = colorFactory.create(spotlight.buttons.secondary.colors.background),
                  border = colorFactory.create(spotlight.buttons.secondary.colors.border),
                  label = colorFactory.create(spotlight.buttons.secondary.colors.label),
                ),
              cornerRadius = spotlight.buttons.secondary.cornerRadius,
              capitalisation =
                when (spotlight.buttons.secondary.capitalisation) {
                  // Same mapping as the primary button, kept separate so each button follows its
                  // own config.
                  MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Capitalisation.AllCaps -> ButtonThemeData.Capitalisation.AllCaps
                  MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Capitalisation.NoTransform -> ButtonThemeData.Capitalisation.NoTransformation
                },
              textStyle =
                TextStyle(
                  color = colorFactory.create(spotlight.buttons.secondary.colors.label),
                  fontSize = 16.sp,
                  fontWeight = FontWeight.Bold,
                  fontFamily =
                    fontFamilyFactory.create(
                      fontRes = typography.body.font,
                      default = FontFamilyDefaults.roboto,
                    ),
                  lineHeight = 20.sp,
                ),
            ),
        )
      // The subtitle colour here and in textStyles.subtitle come from the same palette field.
      return SpotlightThemeData(
        textStyles = textStyles,
        buttons = buttons,
        colors =
          Colors(
            title = colors.titleText,
            subtitle = colors.subtitleText,
          ),
        image =
          Image(
            size =
              when (screenSizeDimensionProvider.currentScreenSize) {
                // Only Small takes sizeDp. Medium, Large and ExtraLarge all take largeSizeDp, so
                // on a Medium screen the image uses the large size.
                ScreenSizeCategory.Small -> spotlight.image.sizeDp
                ScreenSizeCategory.Medium,
                ScreenSizeCategory.Large,
                ScreenSizeCategory.ExtraLarge ->
                  spotlight.image.largeSizeDp
              },
          ),
      )
    }
  }

  /**
   * Both styles already carry their colour, font and line height, so callers can use them
   * directly.
   */
  data class TextStyles(
    val title: TextStyle,
    val subtitle: TextStyle,
  )

  /**
   * Each button carries colours, corner radius, capitalisation and a label style taken from its
   * config.
   */
  data class Buttons(
    val primary: ButtonThemeData,
    val secondary: ButtonThemeData,
  )

  data class Colors(
    val title: Color,
    val subtitle: Color,
  )

  /**
   * Holds the whole number copied from either sizeDp or largeSizeDp, with no scaling applied.
   */
  data class Image(val size: Int)
}
