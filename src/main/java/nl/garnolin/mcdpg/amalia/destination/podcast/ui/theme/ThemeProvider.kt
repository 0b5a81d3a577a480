package nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme

import a1.Y_2
import B0.y0_2
import f1.G_2
import f1.q_2
import nl.garnolin.mcdpg.amalia.common.compose.font.FontRoboto
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.colors.DarkColors
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.colors.LightColors
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.colors.PodcastDestinationColors
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.font.PodcastDestinationTypography
import q1.y_2

/**
 * Font defaults are fixed, while colours always come from the caller.
 */
@Suppress("MagicNumber", "LongParameterList")
public object ThemeProvider {
    /**
     * Title and body default to the same family but fall back separately, so either font can be
     * overridden alone.
     */
    private val defaultTitleFont: q_2 = FontRoboto.fontFamily
    private val defaultBodyFont: q_2 = FontRoboto.fontFamily

    /**
     * The `when` has no else branch, so a new theme type won't compile until it gets a palette
     * here.
     */
    private fun createPodcastDestinationColors(
        themeType: MCDPGPodcastDestinationThemeType,
        primaryColor: y0_2,
        secondaryColor: y0_2,
    ): PodcastDestinationColors =
        when (themeType) {
            MCDPGPodcastDestinationThemeType.Dark -> DarkColors(
                primary = primaryColor,
                secondary = secondaryColor,
            )
            MCDPGPodcastDestinationThemeType.Light -> LightColors(
                primary = primaryColor,
                secondary = secondaryColor,
            )
        }

    /**
     * Sizes aren't ordered by style number: title2 (24, line height 31) is larger than title1 (22,
     * line height 24), and title3 is smallest at 12. body3 uses the title weight; body1 and body2
     * share a lighter one.
     */
    private fun createTypography(
        titleFontFamily: q_2,
        bodyFontFamily: q_2,
    ) = PodcastDestinationTypography(
        title1 = Y_2(
            fontSize = y_2.g(22),
            fontWeight = G_2.b.l(),
            fontFamily = titleFontFamily,
            lineHeight = y_2.g(24),
        ),
        title2 = Y_2(
            fontSize = y_2.g(24),
            fontWeight = G_2.b.l(),
            fontFamily = titleFontFamily,
            lineHeight = y_2.g(31),
        ),
        title3 = Y_2(
            fontSize = y_2.g(12),
            fontWeight = G_2.b.l(),
            fontFamily = titleFontFamily,
            lineHeight = y_2.g(16),
        ),
        title4 = Y_2(
            fontSize = y_2.g(18),
            fontWeight = G_2.b.l(),
            fontFamily = titleFontFamily,
            lineHeight = y_2.g(23),
        ),
        body1 = Y_2(
            fontSize = y_2.g(14),
            fontWeight = G_2.b.i(),
            fontFamily = bodyFontFamily,
            lineHeight = y_2.g(18),
        ),
        body2 = Y_2(
            fontSize = y_2.g(16),
            fontWeight = G_2.b.i(),
            fontFamily = bodyFontFamily,
            lineHeight = y_2.g(20),
        ),
        body3 = Y_2(
            fontSize = y_2.g(16),
            fontWeight = G_2.b.l(),
            fontFamily = bodyFontFamily,
            lineHeight = y_2.g(21),
        ),
    )

    /**
     * Each null font falls back on its own. For example, passing only `titleFont` keeps Roboto for
     * body text.
     */
    public fun createThemeData(
        themeType: MCDPGPodcastDestinationThemeType,
        titleFont: q_2? = null,
        bodyFont: q_2? = null,
        primaryColor: y0_2,
        secondaryColor: y0_2,
    ): ThemeData {
        // Colours and typography don't depend on each other, so these two steps can run in either
        // order.
        val colors = createPodcastDestinationColors(themeType, primaryColor, secondaryColor)
        val typography = createTypography(
            titleFontFamily = titleFont ?: defaultTitleFont,
            bodyFontFamily = bodyFont ?: defaultBodyFont,
        )
        return ThemeData(
            typography = typography,
            colors = colors,
        )
    }
}
