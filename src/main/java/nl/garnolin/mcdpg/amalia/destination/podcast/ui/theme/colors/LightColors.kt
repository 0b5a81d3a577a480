/*
 * Defines the light palette, in which the caller again chooses two colors. Here primary fills
 * primary, progress, pageIndicatorActive and toolbarBackground. Secondary fills both
 * primaryButtonContainer and titleLinkButton. The remaining slots are AmaliaColors constants, and
 * toMaterialColorScheme maps four of them into a Material light scheme.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.colors

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors

/**
 * Unlike DarkColors, infoOverlayText is nero while infoOverlayHandle stays white. Since
 * toolbarBackground follows primary, the toolbar's white foreground sits on whatever brand color
 * is passed in.
 */
public class LightColors(
    primary: Color,
    secondary: Color,
) : PodcastDestinationColors(
    primary = primary,
    background = AmaliaColors.wildSand,
    surface = AmaliaColors.white,
    onSurface = AmaliaColors.nero,
    dropdownBackground = AmaliaColors.wildSand,
    primaryButtonContainer = secondary,
    primaryButtonContent = AmaliaColors.white,
    secondaryButtonContainer = AmaliaColors.wildSand,
    secondaryButtonContent = AmaliaColors.nero,
    bodyText = AmaliaColors.grayExtraDark,
    titleText = AmaliaColors.black,
    titleLinkButton = secondary,
    highlightText = AmaliaColors.white,
    viewAllButtonRipple = AmaliaColors.grayExtraDark,
    progress = primary,
    toolbarBackground = primary,
    toolbarForeground = AmaliaColors.white,
    detailHeaderContent = AmaliaColors.white,
    onDetailHeaderContent = AmaliaColors.nero,
    loadingSpinner = AmaliaColors.grayLight,
    skeletonBackground = AmaliaColors.wildSand,
    skeletonHighlight = AmaliaColors.white,
    albumArtFade = AmaliaColors.black.copy(alpha = 0.2f),
    pageIndicatorActive = primary,
    pageIndicatorInactive = AmaliaColors.philippineSilver,
    heroForeground = AmaliaColors.white,
    onHeroForeground = AmaliaColors.nero,
    infoOverlayText = AmaliaColors.nero,
    infoOverlayHandle = AmaliaColors.white,
    isLight = true,
) {
    /**
     * Every ColorScheme slot not named here keeps lightColorScheme's own default, so those
     * Material colors do not follow the brand colors.
     */
    override fun toMaterialColorScheme(): ColorScheme = lightColorScheme(
        primary = primary,
        background = background,
        surface = surface,
        onSurface = onSurface,
    )
}
