/*
 * Defines the dark palette, in which the caller chooses only two colors. Primary fills primary,
 * progress and pageIndicatorActive, while secondary fills only primaryButtonContainer. Every other
 * slot is a constant from AmaliaColors or a fixed alpha of one. toMaterialColorScheme then passes
 * four of these slots into a Material dark scheme.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.colors

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.ui.graphics.Color
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors

/**
 * Compared with LightColors, this palette keeps a fixed toolbarBackground instead of primary and
 * makes titleLinkButton white instead of secondary. albumArtFade is black at 0.2 alpha here as in
 * the light palette, and isLight is false.
 */
public class DarkColors(
    primary: Color,
    secondary: Color,
) : PodcastDestinationColors(
    primary = primary,
    background = AmaliaColors.blackPearl,
    surface = AmaliaColors.blackRussian,
    onSurface = AmaliaColors.white,
    dropdownBackground = AmaliaColors.blackPearl,
    primaryButtonContainer = secondary,
    primaryButtonContent = AmaliaColors.white,
    secondaryButtonContainer = AmaliaColors.blackPearl,
    secondaryButtonContent = AmaliaColors.white,
    bodyText = AmaliaColors.white,
    titleText = AmaliaColors.white,
    titleLinkButton = AmaliaColors.white,
    highlightText = AmaliaColors.white,
    viewAllButtonRipple = AmaliaColors.grayLight,
    progress = primary,
    toolbarBackground = AmaliaColors.blackRussian,
    toolbarForeground = AmaliaColors.white,
    detailHeaderContent = AmaliaColors.white,
    onDetailHeaderContent = AmaliaColors.nero,
    loadingSpinner = AmaliaColors.vulcan,
    skeletonBackground = AmaliaColors.blackRussian,
    skeletonHighlight = AmaliaColors.blackPearl,
    albumArtFade = AmaliaColors.black.copy(alpha = 0.2f),
    pageIndicatorActive = primary,
    pageIndicatorInactive = AmaliaColors.philippineSilver,
    heroForeground = AmaliaColors.white,
    onHeroForeground = AmaliaColors.nero,
    infoOverlayText = AmaliaColors.white,
    infoOverlayHandle = AmaliaColors.white,
    isLight = false,
) {
    /**
     * Only these four slots reach `ColorScheme`. This uses `darkColorScheme`, where LightColors uses `lightColorScheme`.
     */
    override fun toMaterialColorScheme(): ColorScheme = darkColorScheme(
        primary = primary,
        background = background,
        surface = surface,
        onSurface = onSurface,
    )
}
