package nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.colors

import androidx.compose.material3.ColorScheme as p_2
import androidx.compose.ui.graphics.Color as y0_2

/**
 * No slot has a default, so each subclass must give all 29 colours plus `isLight`. Because the
 * class is sealed, new palettes must live in this package and module.
 */
@Suppress("LongParameterList")
public sealed class PodcastDestinationColors(
    public val primary: y0_2,
    public val background: y0_2,
    public val surface: y0_2,
    public val onSurface: y0_2,
    public val dropdownBackground: y0_2,
    public val primaryButtonContainer: y0_2,
    public val primaryButtonContent: y0_2,
    public val secondaryButtonContainer: y0_2,
    public val secondaryButtonContent: y0_2,
    public val bodyText: y0_2,
    public val titleText: y0_2,
    public val titleLinkButton: y0_2,
    public val highlightText: y0_2,
    public val viewAllButtonRipple: y0_2,
    public val progress: y0_2,
    public val toolbarBackground: y0_2,
    public val toolbarForeground: y0_2,
    public val detailHeaderContent: y0_2,
    public val onDetailHeaderContent: y0_2,
    public val loadingSpinner: y0_2,
    public val skeletonBackground: y0_2,
    public val skeletonHighlight: y0_2,
    public val albumArtFade: y0_2,
    public val pageIndicatorActive: y0_2,
    public val pageIndicatorInactive: y0_2,
    public val heroForeground: y0_2,
    public val onHeroForeground: y0_2,
    public val infoOverlayText: y0_2,
    public val infoOverlayHandle: y0_2,
    public val isLight: Boolean,
) {
    /**
     * Each subclass picks which slots feed `p_2`; the remaining ones are read directly.
     */
    public abstract fun toMaterialColorScheme(): p_2
}
