/*
 * Holds the colour tokens for the video destination screen and derives a Material 3 colour scheme
 * from them. Callers usually build an instance through the light or dark factory, which take the
 * brand primary and secondary colours and fill every other token from fixed AmaliaColors values.
 * The material property is computed in the constructor from six of the tokens, with isLight
 * choosing the light or dark Material builder. Because copy() also runs the constructor, a copied
 * instance with changed surface or primary values gets a freshly derived material scheme. The
 * material property is declared in the class body, so it is not part of equals, hashCode or the
 * componentN functions.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors

/**
 * Holds all color tokens relevant to the video destination screen.
 * Theme-aware pairs use [light] and [dark] factory methods.
 */
public data class VideoDestinationColors(
    // Base brand
    public val primary: Color,

    // Main screen background
    public val background: Color,

    // Surface
    public val surface: Color,
    public val onSurface: Color,
    public val surfaceVariant: Color,
    public val onSurfaceVariant: Color,

    // App bar
    public val toolbarBackground: Color,
    public val toolbarText: Color,
    public val toolbarIconTint: Color,

    // Header area
    public val headerText: Color,
    public val titleText: Color,
    public val bodyText: Color,
    public val mutedText: Color,

    // Dialog
    public val dialogBackground: Color,
    public val dialogTitleText: Color,
    public val dialogBodyText: Color,
    public val dialogButtonText: Color,

    // Labels & badges
    public val nowPlayingLabelBackground: Color,
    public val nowPlayingLabelText: Color,
    public val showLabelBackground: Color,
    public val showLabelText: Color,
    public val durationLabelBackground: Color,
    public val durationLabelText: Color,

    // Navigation pill
    public val navigationPillBackground: Color,
    public val navigationPillText: Color,

    // Spinner & loading
    public val loadingSpinner: Color,
    public val skeletonBackground: Color,
    public val skeletonHighlight: Color,

    // Hero & auth
    public val heroButtonBackground: Color,
    public val heroButtonText: Color,
    public val heroScrimGradientTop: Color,
    public val heroScrimGradientBottom: Color,
    public val authIconBackground: Color,

    // Divider
    public val divider: Color,

    // Icon tint
    public val iconTint: Color,

    // Icon buttons
    public val iconButtonBackground: Color,
    public val iconButtonForeground: Color,

    // Flag indicating light or dark theme for consumers that need it
    public val isLight: Boolean,
) {

    // Derived Material color scheme, computed once on construction

    @Suppress("CyclomaticComplexMethod")
    public val material: ColorScheme = if (isLight) {
        // Only primary, background, surface, onSurface, surfaceVariant and onSurfaceVariant are
        // passed to the Material scheme. Every other slot, such as secondary, tertiary and error,
        // keeps the light defaults of lightColorScheme. The secondary colour given to the
        // factories does not reach this scheme.
        lightColorScheme(
            primary = primary,
            background = background,
            surface = surface,
            onSurface = onSurface,
            surfaceVariant = surfaceVariant,
            onSurfaceVariant = onSurfaceVariant,
        )
    } else {
        // This takes the same six slots as the light branch, but unset slots fall back to the
        // darkColorScheme defaults instead. Since both factories supply identical tokens, this
        // choice of builder is the only way their material schemes differ.
        darkColorScheme(
            primary = primary,
            background = background,
            surface = surface,
            onSurface = onSurface,
            surfaceVariant = surfaceVariant,
            onSurfaceVariant = onSurfaceVariant,
        )
    }

    // Each factory maps the two brand inputs onto the token set and fixes all remaining tokens, so
    // a screen only needs to supply its brand colours.
    public companion object {

        /**
         * The primary input becomes primary, and through the material scheme also the Material
         * primary. The secondary input fills showLabelBackground and authIconBackground. Overlay
         * tokens are made semi-transparent with copy(alpha): the now-playing and duration label
         * backgrounds are black at 0.5 alpha, so half of the artwork behind them shows through.
         * The divider and icon button backgrounds are white at 0.1 alpha, which gives a faint
         * light tint on the dark surfaces. isLight is set to true, so material is built with
         * lightColorScheme.
         */
        @Suppress("MagicNumber")
        public fun light(
            primary: Color,
            secondary: Color,
        ): VideoDestinationColors = VideoDestinationColors(
            // Base brand
            primary = primary,

            // Main background
            background = AmaliaColors.blackPearl,

            // Surface
            surface = AmaliaColors.blackRussian,
            onSurface = AmaliaColors.white,
            surfaceVariant = AmaliaColors.grayDark,
            onSurfaceVariant = AmaliaColors.white,

            // App bar
            toolbarBackground = AmaliaColors.blackRussian,
            toolbarText = AmaliaColors.white,
            toolbarIconTint = AmaliaColors.white,

            // Header
            headerText = AmaliaColors.white,
            titleText = AmaliaColors.white,
            bodyText = AmaliaColors.white,
            mutedText = AmaliaColors.grayDark,

            // Dialog
            dialogBackground = AmaliaColors.white,
            dialogTitleText = AmaliaColors.nero,
            dialogBodyText = AmaliaColors.grayExtraDark,
            dialogButtonText = AmaliaColors.white,

            // Labels
            nowPlayingLabelBackground = AmaliaColors.black.copy(alpha = 0.5f),
            nowPlayingLabelText = AmaliaColors.white,
            showLabelBackground = secondary,
            showLabelText = AmaliaColors.white,
            durationLabelBackground = AmaliaColors.black.copy(alpha = 0.5f),
            durationLabelText = AmaliaColors.white,

            // Nav pill
            navigationPillBackground = AmaliaColors.blackRussian.copy(alpha = 0.5f),
            navigationPillText = AmaliaColors.white,

            // Spinner
            loadingSpinner = AmaliaColors.vulcan,
            skeletonBackground = AmaliaColors.blackRussian,
            skeletonHighlight = AmaliaColors.blackPearl,

            // Hero & auth
            heroButtonBackground = AmaliaColors.wildSand,
            heroButtonText = AmaliaColors.blackRussian,
            heroScrimGradientTop = AmaliaColors.transparent,
            heroScrimGradientBottom = AmaliaColors.black,
            authIconBackground = secondary,

            // Divider
            divider = AmaliaColors.white.copy(alpha = 0.1f),

            // Icon tint
            iconTint = AmaliaColors.white,

            // Icon buttons
            iconButtonBackground = AmaliaColors.white.copy(alpha = 0.1f),
            iconButtonForeground = AmaliaColors.white,

            isLight = true,
        )

        /**
         * This assigns every token the same value as light, including the dark backgrounds and
         * white text, and differs only in setting isLight to false. That flag makes material use
         * darkColorScheme for its unset slots. Any token change meant for both themes has to be
         * made in both factories, because neither factory calls the other.
         */
        @Suppress("MagicNumber")
        public fun dark(
            primary: Color,
            secondary: Color,
        ): VideoDestinationColors = VideoDestinationColors(
            primary = primary,
            background = AmaliaColors.blackPearl,
            surface = AmaliaColors.blackRussian,
            onSurface = AmaliaColors.white,
            surfaceVariant = AmaliaColors.grayDark,
            onSurfaceVariant = AmaliaColors.white,
            toolbarBackground = AmaliaColors.blackRussian,
            toolbarText = AmaliaColors.white,
            toolbarIconTint = AmaliaColors.white,
            headerText = AmaliaColors.white,
            titleText = AmaliaColors.white,
            bodyText = AmaliaColors.white,
            mutedText = AmaliaColors.grayDark,
            dialogBackground = AmaliaColors.white,
            dialogTitleText = AmaliaColors.nero,
            dialogBodyText = AmaliaColors.grayExtraDark,
            dialogButtonText = AmaliaColors.white,
            nowPlayingLabelBackground = AmaliaColors.black.copy(alpha = 0.5f),
            nowPlayingLabelText = AmaliaColors.white,
            showLabelBackground = secondary,
            showLabelText = AmaliaColors.white,
            durationLabelBackground = AmaliaColors.black.copy(alpha = 0.5f),
            durationLabelText = AmaliaColors.white,
            navigationPillBackground = AmaliaColors.blackRussian.copy(alpha = 0.5f),
            navigationPillText = AmaliaColors.white,
            loadingSpinner = AmaliaColors.vulcan,
            skeletonBackground = AmaliaColors.blackRussian,
            skeletonHighlight = AmaliaColors.blackPearl,
            heroButtonBackground = AmaliaColors.wildSand,
            heroButtonText = AmaliaColors.blackRussian,
            heroScrimGradientTop = AmaliaColors.transparent,
            heroScrimGradientBottom = AmaliaColors.black,
            authIconBackground = secondary,
            divider = AmaliaColors.white.copy(alpha = 0.1f),
            iconTint = AmaliaColors.white,
            iconButtonBackground = AmaliaColors.white.copy(alpha = 0.1f),
            iconButtonForeground = AmaliaColors.white,
            isLight = false,
        )
    }
}
