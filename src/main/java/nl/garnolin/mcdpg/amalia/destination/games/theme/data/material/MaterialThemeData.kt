/*
 * Turns a games theme's type, branding and typography into a colour palette and a pair of font
 * families, and from those into the Material colour scheme and typography. Factory.create is the
 * only builder: it resolves the theme's colours through the ColorFactory, resolves fonts through
 * the FontFamilyFactory with Roboto passed as the default, and picks fixed greys by whether the
 * theme is dark. The two extension functions read only the finished data. The palette's isDark
 * flag alone decides between the dark and light Material schemes.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme.data.material

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.destination.games.MCDPGGamesDestinationThemes.GamesDestinationTheme
import nl.garnolin.mcdpg.amalia.destination.games.MCDPGGamesDestinationThemes.ThemeType
import nl.garnolin.mcdpg.amalia.destination.games.theme.ColorFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyDefaults
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyFactory
import androidx.compose.material3.Typography as MaterialTypography

/**
 * The Material colours and fonts of a games theme, from which [androidx.compose.material3.MaterialTheme]
 * is set up.
 */
@Stable
data class MaterialThemeData(
    val colors: ColorPalette,
    val typography: Typography,
) {
    /**
     * Holds font families only; sizes, weights and line heights stay those of the default Material
     * typography that toMaterialTypography copies.
     */
    data class Typography(
        val title: FontFamily,
        val body: FontFamily,
    )

    /**
     * fontFamilyFactory has a default, so a caller needs to supply only the ColorFactory.
     */
    internal class Factory(
        private val colorFactory: ColorFactory,
        private val fontFamilyFactory: FontFamilyFactory = FontFamilyFactory(),
    ) {
        /**
         * Background and surfaces follow the theme type; text colours and the primary colour come
         * from the theme's typography and branding.
         */
        fun create(
            themeType: ThemeType,
            branding: GamesDestinationTheme.Branding,
            typography: GamesDestinationTheme.Typography,
        ): MaterialThemeData {
            // Only ThemeType.Dark counts as dark; every other theme type gets the light
            // background, surfaces and onSurface.
            val isDark = themeType == ThemeType.Dark
            // Computed once because divider and border are derived from it. For example, in dark
            // mode divider is white at 0.12 alpha and border is white at 0.24 alpha.
            val onSurface = if (isDark) AmaliaColors.white else AmaliaColors.black
            // Kept in a local because subtitleText reuses it at 0.7 alpha. A body colour that is
            // already translucent ends up at exactly 0.7, because copy replaces the alpha rather
            // than multiplying it.
            val bodyText = colorFactory.create(typography.body.color)
            // Background and surface greys are fixed per mode. Only primary, titleText, bodyText
            // and subtitleText follow the theme's own colours.
            return MaterialThemeData(
                colors = ColorPalette(
                    isDark = isDark,
                    primary = colorFactory.create(branding.colors.primary),
                    background = if (isDark) AmaliaColors.black else AmaliaColors.white,
                    surface = if (isDark) Color(0xFF1E1E1E) else Color(0xFFF2F2F2),
                    surfaceVariant = if (isDark) Color(0xFF3A3A3A) else Color(0xFFDADADA),
                    onSurface = onSurface,
                    titleText = colorFactory.create(typography.title.color),
                    bodyText = bodyText,
                    subtitleText = bodyText.copy(alpha = 0.7f),
                    divider = onSurface.copy(alpha = 0.12f),
                    border = onSurface.copy(alpha = 0.24f),
                ),
                typography = Typography(
                    title = fontFamilyFactory.create(typography.title.font, FontFamilyDefaults.roboto),
                    body = fontFamilyFactory.create(typography.body.font, FontFamilyDefaults.roboto),
                ),
            )
        }
    }
}

/**
 * The colours of a games theme.
 */
@Stable
data class ColorPalette(
    val isDark: Boolean,
    val primary: Color,
    val background: Color,
    val surface: Color,
    val surfaceVariant: Color,
    val onSurface: Color,
    val titleText: Color,
    val bodyText: Color,
    val subtitleText: Color,
    val divider: Color,
    val border: Color,
)

/**
 * The Material colour scheme of this palette, dark or light as the palette is.
 */
fun ColorPalette.toMaterialColorScheme(): ColorScheme =
    if (isDark) {
        /**
         * onBackground takes titleText. bodyText, subtitleText and divider do not reach the
         * scheme, and every role not passed here keeps its Material dark default.
         */
        darkColorScheme(
            primary = primary, background = background, onBackground = titleText, surface = surface,
            onSurface = onSurface, surfaceVariant = surfaceVariant, outline = border,
        )
    } else {
        // Same mapping as the dark branch, built on the light defaults, so a change to one branch
        // normally needs the same change in the other.
        lightColorScheme(
            primary = primary, background = background, onBackground = titleText, surface = surface,
            onSurface = onSurface, surfaceVariant = surfaceVariant, outline = border,
        )
    }

/**
 * Material typography whose display, headline and title styles use the title font and whose body
 * and label styles use the body font.
 */
fun MaterialThemeData.Typography.toMaterialTypography(): MaterialTypography {
    // A default typography is the base, so every style keeps its stock metrics and only its font
    // family is swapped.
    val base = MaterialTypography()
    return base.copy(
        displayLarge = base.displayLarge.copy(fontFamily = title),
        displayMedium = base.displayMedium.copy(fontFamily = title),
        displaySmall = base.displaySmall.copy(fontFamily = title),
        headlineLarge = base.headlineLarge.copy(fontFamily = title),
        headlineMedium = base.headlineMedium.copy(fontFamily = title),
        headlineSmall = base.headlineSmall.copy(fontFamily = title),
        titleLarge = base.titleLarge.copy(fontFamily = title),
        titleMedium = base.titleMedium.copy(fontFamily = title),
        titleSmall = base.titleSmall.copy(fontFamily = title),
        bodyLarge = base.bodyLarge.copy(fontFamily = body),
        bodyMedium = base.bodyMedium.copy(fontFamily = body),
        bodySmall = base.bodySmall.copy(fontFamily = body),
        labelLarge = base.labelLarge.copy(fontFamily = body),
        labelMedium = base.labelMedium.copy(fontFamily = body),
        labelSmall = base.labelSmall.copy(fontFamily = body),
    )
}
