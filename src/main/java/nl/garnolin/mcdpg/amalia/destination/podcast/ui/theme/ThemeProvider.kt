/*
 * Builds the podcast destination's theme from a theme type, two brand colors and optional fonts.
 * createThemeData is the only public entry point, and createColors and createTypography are its
 * two private helpers. The theme type picks a dark or light palette subclass, and a null font
 * falls back to a default family. The resulting fixed set of text styles is returned alongside the
 * palette in a ThemeData. The object holds no mutable state, so every call constructs fresh
 * palette, typography and ThemeData instances.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import nl.garnolin.mcdpg.amalia.common.compose.font.FontRoboto
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.colors.DarkColors
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.colors.LightColors
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.colors.PodcastDestinationColors
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.font.PodcastDestinationTypography

@Suppress("MagicNumber", "LongParameterList")
public object ThemeProvider {
    /**
     * Both defaults read the same FontRoboto.fontFamily, so a caller that omits both fonts gets
     * one family across every text style.
     */
    private val defaultTitleFont: FontFamily = FontRoboto.fontFamily
    private val defaultBodyFont: FontFamily = FontRoboto.fontFamily

    /**
     * The when is used as an expression with no else branch, so it must cover every
     * MCDPGPodcastDestinationThemeType. Adding a new theme type will not compile until a branch is
     * added here.
     */
    private fun createPodcastDestinationColors(
        themeType: MCDPGPodcastDestinationThemeType,
        primaryColor: Color,
        secondaryColor: Color,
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
        titleFontFamily: FontFamily,
        bodyFontFamily: FontFamily,
    ) = PodcastDestinationTypography(
        toolbarText = TextStyle(
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = titleFontFamily,
            lineHeight = 24.sp,
        ),
        sectionTitle = TextStyle(
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = titleFontFamily,
            lineHeight = 31.sp,
        ),
        viewAllButtonText = TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = titleFontFamily,
            lineHeight = 16.sp,
        ),
        title = TextStyle(
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = titleFontFamily,
            lineHeight = 23.sp,
        ),
        smallBody = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = bodyFontFamily,
            lineHeight = 18.sp,
        ),
        largeBody = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = bodyFontFamily,
            lineHeight = 20.sp,
        ),
        callToAction = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = bodyFontFamily,
            lineHeight = 21.sp,
        ),
    )

    /**
     * The font parameters have defaults but come before the required colors, so callers that skip
     * a font must pass the colors by name. For example, createThemeData(Light, bodyFont = f,
     * primaryColor = p, secondaryColor = s) gives the default family for toolbarText,
     * sectionTitle, viewAllButtonText and title. The same call gives f for smallBody, largeBody
     * and callToAction.
     */
    public fun createThemeData(
        themeType: MCDPGPodcastDestinationThemeType,
        titleFont: FontFamily? = null,
        bodyFont: FontFamily? = null,
        primaryColor: Color,
        secondaryColor: Color,
    ): ThemeData {
        val colors = createPodcastDestinationColors(themeType, primaryColor, secondaryColor)
        // Each font falls back on its own, so passing only titleFont still leaves body styles on
        // the default family.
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
