/*
 * Wraps preview content in the games destination Theme, built from fixed preview inputs rather
 * than from the real device. PreviewTheme remembers a string provider per locale and builds
 * ThemeData through createPreviewThemeData. It then hands both, together with the spacing, to
 * Theme, which composes the content. createPreviewThemeData gives one ColorFactory, one
 * FontFamilyFactory and a constant screen-size stub to the per-component factories passed to
 * ThemeDataFactory, then applies them to the dark or light set from
 * PreviewGamesDestinationThemesProvider. The size-dependent factories here read that stub, so
 * their values describe a small portrait phone whatever device the preview shows.
 */
package nl.garnolin.mcdpg.amalia.destination.games.preview

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import nl.garnolin.mcdpg.amalia.assets.strings.AmaliaStringProviderFactory
import nl.garnolin.mcdpg.amalia.common.compose.screensize.ScreenSizeDimensionProvider
import nl.garnolin.mcdpg.amalia.common.compose.screensize.category.ScreenSizeCategory
import nl.garnolin.mcdpg.amalia.common.compose.screensize.orientation.Orientation
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.AmaliaDestinationSpacing
import nl.garnolin.mcdpg.amalia.destination.games.theme.ColorFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.PreviewGamesDestinationThemesProvider
import nl.garnolin.mcdpg.amalia.destination.games.theme.Theme
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.ThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.ThemeDataFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.carouselchip.CarouselChipsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.coachmark.CoachMarkThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.cta.CtaThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.dialog.DialogThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.divider.DividerThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.dynamictouchpoint.DynamicBundleThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.gameitem.GameItemThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.gamestate.GameStateThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeFeaturedDimensionsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeFeaturedThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeNewsItemDimensionsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeNewsItemsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomePlaylistsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeRecentlyPlayedDimensionsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeRecentlyPlayedThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeShortBundlesDimensionsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeShortBundlesThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.material.MaterialThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.BundlePageScreenSizeDimensionProvider
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.BundlePageThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.DetailPageScreenSizeDimensionProvider
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.DetailPageThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.HomePageScreenSizeDimensionProvider
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.push.PushThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.section.SectionThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.skeleton.SkeletonThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.spotlight.SpotlightThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.tab.TabsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.toolbar.ToolbarThemeData
import nl.garnolin.mcdpg.amalia.model.AmaliaSdkLocale

/**
 * This composable function can be used in a Compose UI preview to quickly preview
 * a component with the correct theme.
 *
 * @param context The context used to create the theme colors
 * @param locale The locale of the screen
 * @param isDarkTheme Whether to show the light or dark theme
 * @param destinationSpacing The destination spacing values
 * @param content The content of the screen
 */
@Composable
fun PreviewTheme(
    context: Context,
    isDarkTheme: Boolean,
    locale: AmaliaSdkLocale,
    destinationSpacing: AmaliaDestinationSpacing,
    content: @Composable () -> Unit
) {
    // With no keys, remember keeps this one factory across recompositions, so it is created only
    // once while PreviewTheme stays in the composition.
    val factory: AmaliaStringProviderFactory = remember { AmaliaStringProviderFactory() }

    // Keyed on locale, so switching the preview locale builds a new string provider, and any other
    // recomposition reuses the cached one. The factory needs no key because it is itself
    // remembered and never replaced.
    val amaliaStrings =
        remember(locale) { factory.createFromLocale(locale) }

    // createPreviewThemeData is not wrapped in remember, so every recomposition of PreviewTheme
    // rebuilds all factories and the ThemeData. A change to isDarkTheme or context therefore shows
    // up at once.
    Theme(
        createPreviewThemeData(context, isDarkTheme),
        stringProvider = amaliaStrings,
        destinationSpacing = destinationSpacing
    ) {
        // content is composed as Theme's trailing lambda, so it sits under whatever Theme sets up
        // from the theme data, strings and spacing above.
        content()
    }
}

/**
 * Builds a ThemeData for previews only; context is used solely to create the ColorFactory shared
 * by the color-based factories.
 */
private fun createPreviewThemeData(context: Context, isDarkTheme: Boolean): ThemeData {
    // Holds both theme sets, and only the one chosen by isDarkTheme at the end is turned into
    // ThemeData.
    val themes = PreviewGamesDestinationThemesProvider.themes
    // A single ColorFactory instance is passed to every factory below that takes colors, so they
    // all resolve colors against the same context.
    val colorProvider = ColorFactory(context)
    // Likewise shared by every factory below that needs fonts; it takes no arguments.
    val fontFamilyProvider = FontFamilyFactory()
    // An anonymous stub whose getters return constants, so the reported screen never changes with
    // the preview device. It feeds the spotlight factory and the home, detail and bundle page
    // dimension providers.
    val screenSizeDimensionProvider = object : ScreenSizeDimensionProvider {
        // false: the preview always reports a phone, not a tablet.
        override val isTablet: Boolean
            get() = false
        // Fixed at the Small category, even when a preview is rendered at a larger size.
        override val currentScreenSize: ScreenSizeCategory
            get() = ScreenSizeCategory.Small
        // Constant 1.0f, the full fraction, independent of the preview width.
        override val contentWidthFraction: Float
            get() = 1.0f
        // Fixed at Portrait, so orientation-based choices never take their landscape path here.
        override val orientation: Orientation
            get() = Orientation.Portrait
        // Constant 1.0f, like contentWidthFraction above.
        override val dialogSizeFraction: Float
            get() = 1.0f
        // Constant 0 for the dialog corner size.
        override val dialogCornerSize: Int
            get() = 0
    }
    // Wrapped once and shared by the five home list dimension factories: recently played,
    // playlists, news items, featured and short bundles.
    val homePageScreenSizeDimensionProvider = HomePageScreenSizeDimensionProvider(screenSizeDimensionProvider)

    // Each named argument supplies the factory for one part of the theme. createThemeData then
    // applies all of them to the single theme set picked below to produce the ThemeData.
    return ThemeDataFactory(
        toolbarThemeDataFactory = ToolbarThemeData.Factory(fontFamilyProvider, colorProvider),
        tabsThemeDataFactory = TabsThemeData.Factory(fontFamilyProvider, colorProvider),
        materialThemeDataFactory = MaterialThemeData.Factory(colorProvider),
        gameItemThemeDataFactory = GameItemThemeData.Factory(colorProvider, fontFamilyProvider),
        homeRecentlyPlayedDataFactory = HomeRecentlyPlayedThemeData.Factory(
            HomeRecentlyPlayedDimensionsThemeData.Factory(
                homePageScreenSizeDimensionProvider
            )
        ),
        ctaThemeDataFactory = CtaThemeData.Factory(colorProvider, fontFamilyProvider),
        dividerThemeDataFactory = DividerThemeData.Factory(),
        skeletonThemeDataFactory = SkeletonThemeData.Factory(),
        gameStateThemeDataFactory = GameStateThemeData.Factory(fontFamilyProvider),
        carouselChipsThemeDataFactory = CarouselChipsThemeData.Factory(fontFamilyProvider),
        spotlightThemeDataFactory = SpotlightThemeData.Factory(
            colorProvider,
            fontFamilyProvider,
            screenSizeDimensionProvider
        ),
        sectionThemeDataFactory = SectionThemeData.Factory(colorProvider, fontFamilyProvider),
        dialogThemeDataFactory = DialogThemeData.Factory(colorProvider, fontFamilyProvider),
        homePlaylistsThemeDataFactory = HomePlaylistsThemeData.Factory(homePageScreenSizeDimensionProvider),
        homeNewsItemsThemeDataFactory = HomeNewsItemsThemeData.Factory(
            fontFamilyFactory = fontFamilyProvider,
            colorFactory = colorProvider,
            dimensionsFactory = HomeNewsItemDimensionsThemeData.Factory(
                homePageScreenSizeDimensionProvider
            )
        ),
        homeFeaturedThemeDataFactory = HomeFeaturedThemeData.Factory(
            HomeFeaturedDimensionsThemeData.Factory(
                homePageScreenSizeDimensionProvider
            )
        ),
        detailPageThemeDataFactory = DetailPageThemeData.Factory(
            DetailPageScreenSizeDimensionProvider(screenSizeDimensionProvider)
        ),
        homeShortBundlesThemeDataFactory = HomeShortBundlesThemeData.Factory(
            HomeShortBundlesDimensionsThemeData.Factory(
                homePageScreenSizeDimensionProvider
            )
        ),
        bundlePageThemeDataFactory = BundlePageThemeData.Factory(
            BundlePageScreenSizeDimensionProvider(screenSizeDimensionProvider)
        ),
        pushThemeDataFactory = PushThemeData.Factory(colorProvider),
        dynamicBundleThemeDataFactory = DynamicBundleThemeData.Factory(fontFamilyProvider, colorProvider),
        coachMarkThemeDataFactory = CoachMarkThemeData.Factory(fontFamilyProvider, colorProvider),
    ).createThemeData(
        when {
            // This one-condition when acts as an if: true selects themes.dark, and anything else
            // falls back to themes.light.
            isDarkTheme -> themes.dark
            else -> themes.light
        }
    )
}
