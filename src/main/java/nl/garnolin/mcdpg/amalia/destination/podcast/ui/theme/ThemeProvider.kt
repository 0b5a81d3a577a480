package nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme

import androidx.compose.ui.graphics.Color as y0_2
import androidx.compose.ui.text.TextStyle as Y_2
import androidx.compose.ui.text.font.FontFamily as q_2
import androidx.compose.ui.text.font.FontWeight as G_2
import androidx.compose.ui.unit.sp
import nl.garnolin.mcdpg.amalia.common.compose.font.FontRoboto
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.colors.DarkColors
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.colors.LightColors
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.colors.PodcastDestinationColors
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.font.PodcastDestinationTypography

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
     * Sizes aren't ordered by role: sectionTitle (24, line height 31) is larger than toolbarText
     * (22, line height 24), and viewAllButtonText is smallest at 12. callToAction uses the title
     * weight; smallBody and largeBody share a lighter one.
     */
    private fun createTypography(
        titleFontFamily: q_2,
        bodyFontFamily: q_2,
    ) = PodcastDestinationTypography(
        toolbarText = Y_2(
            fontSize = 22.sp,
            fontWeight = G_2.Bold,
            fontFamily = titleFontFamily,
            lineHeight = 24.sp,
        ),
        sectionTitle = Y_2(
            fontSize = 24.sp,
            fontWeight = G_2.Bold,
            fontFamily = titleFontFamily,
            lineHeight = 31.sp,
        ),
        viewAllButtonText = Y_2(
            fontSize = 12.sp,
            fontWeight = G_2.Bold,
            fontFamily = titleFontFamily,
            lineHeight = 16.sp,
        ),
        title = Y_2(
            fontSize = 18.sp,
            fontWeight = G_2.Bold,
            fontFamily = titleFontFamily,
            lineHeight = 23.sp,
        ),
        smallBody = Y_2(
            fontSize = 14.sp,
            fontWeight = G_2.Normal,
            fontFamily = bodyFontFamily,
            lineHeight = 18.sp,
        ),
        largeBody = Y_2(
            fontSize = 16.sp,
            fontWeight = G_2.Normal,
            fontFamily = bodyFontFamily,
            lineHeight = 20.sp,
        ),
        callToAction = Y_2(
            fontSize = 16.sp,
            fontWeight = G_2.Bold,
            fontFamily = bodyFontFamily,
            lineHeight = 21.sp,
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
