/*
 * Holds every named color a podcast screen reads, plus an isLight flag, and leaves each subclass
 * to build a Material ColorScheme from its slots. Because the class is sealed, its direct
 * subclasses must sit in this package and module. That lets a when over a PodcastDestinationColors
 * value be checked for exhaustiveness.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.colors

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

/**
 * All slots are read-only vals fixed at construction, so a palette never changes after it is
 * built. isLight is the only slot that is not a Color, and the shown subclasses set it to false
 * for dark and true for light.
 */
@Suppress("LongParameterList")
public sealed class PodcastDestinationColors(
    public val primary: Color,
    public val background: Color,
    public val surface: Color,
    public val onSurface: Color,
    public val dropdownBackground: Color,
    public val primaryButtonContainer: Color,
    public val primaryButtonContent: Color,
    public val secondaryButtonContainer: Color,
    public val secondaryButtonContent: Color,
    public val bodyText: Color,
    public val titleText: Color,
    public val titleLinkButton: Color,
    public val highlightText: Color,
    public val viewAllButtonRipple: Color,
    public val progress: Color,
    public val toolbarBackground: Color,
    public val toolbarForeground: Color,
    public val detailHeaderContent: Color,
    public val onDetailHeaderContent: Color,
    public val loadingSpinner: Color,
    public val skeletonBackground: Color,
    public val skeletonHighlight: Color,
    public val albumArtFade: Color,
    public val pageIndicatorActive: Color,
    public val pageIndicatorInactive: Color,
    public val heroForeground: Color,
    public val onHeroForeground: Color,
    public val infoOverlayText: Color,
    public val infoOverlayHandle: Color,
    public val isLight: Boolean,
) {
    /**
     * Each subclass picks which slots feed `ColorScheme`; the remaining ones are read directly.
     */
    public abstract fun toMaterialColorScheme(): ColorScheme
}
