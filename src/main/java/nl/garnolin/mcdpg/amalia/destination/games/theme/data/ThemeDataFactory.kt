/*
 * Assembles one complete ThemeData from a GamesDestinationTheme. Each component has its own
 * factory, injected through the internal constructor, and createThemeData calls each of them once
 * per theme. The Material theme data is built before the rest, and its colors feed the recently
 * played, divider, carousel chips, spotlight and dialog entries, so those use the Material palette
 * of the same theme. Five factories take no input at all, so their entries do not depend on the
 * theme passed in.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme.data

import nl.garnolin.mcdpg.amalia.destination.games.MCDPGGamesDestinationThemes.GamesDestinationTheme
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.carouselchip.CarouselChipsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.coachmark.CoachMarkThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.cta.CtaThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.dialog.DialogThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.divider.DividerThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.dynamictouchpoint.DynamicBundleThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.gameitem.GameItemThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.gamestate.GameStateThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeFeaturedThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeNewsItemsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomePlaylistsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeRecentlyPlayedThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeShortBundlesThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.material.MaterialThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.BundlePageThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.DetailPageThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.push.PushThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.section.SectionThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.skeleton.SkeletonThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.spotlight.SpotlightThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.tab.TabsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.toolbar.ToolbarThemeData

/**
 * Builds the [ThemeData] of one theme (light or dark) from the factories of its components. The
 * Material colours are made first, as several components take them.
 */
class ThemeDataFactory internal constructor(
    private val toolbarThemeDataFactory: ToolbarThemeData.Factory,
    private val tabsThemeDataFactory: TabsThemeData.Factory,
    private val materialThemeDataFactory: MaterialThemeData.Factory,
    private val gameItemThemeDataFactory: GameItemThemeData.Factory,
    private val homeRecentlyPlayedDataFactory: HomeRecentlyPlayedThemeData.Factory,
    private val ctaThemeDataFactory: CtaThemeData.Factory,
    private val dividerThemeDataFactory: DividerThemeData.Factory,
    private val skeletonThemeDataFactory: SkeletonThemeData.Factory,
    private val gameStateThemeDataFactory: GameStateThemeData.Factory,
    private val carouselChipsThemeDataFactory: CarouselChipsThemeData.Factory,
    private val spotlightThemeDataFactory: SpotlightThemeData.Factory,
    private val sectionThemeDataFactory: SectionThemeData.Factory,
    private val dialogThemeDataFactory: DialogThemeData.Factory,
    private val homePlaylistsThemeDataFactory: HomePlaylistsThemeData.Factory,
    private val homeNewsItemsThemeDataFactory: HomeNewsItemsThemeData.Factory,
    private val homeFeaturedThemeDataFactory: HomeFeaturedThemeData.Factory,
    private val detailPageThemeDataFactory: DetailPageThemeData.Factory,
    private val homeShortBundlesThemeDataFactory: HomeShortBundlesThemeData.Factory,
    private val bundlePageThemeDataFactory: BundlePageThemeData.Factory,
    private val pushThemeDataFactory: PushThemeData.Factory,
    private val dynamicBundleThemeDataFactory: DynamicBundleThemeData.Factory,
    private val coachMarkThemeDataFactory: CoachMarkThemeData.Factory,
) {
    // The result depends only on the theme passed in. ThemeDataProvider, for example, passes
    // settings.themes.dark or settings.themes.light, so a dark and a light ThemeData are two
    // separate builds. Each call creates every entry anew, and nothing here is cached between
    // calls. theme.type goes to just four factories: Material, recently played, skeleton and game
    // state.
    fun createThemeData(theme: GamesDestinationTheme): ThemeData {
        // Built first and kept in a local, because several entries below take material.colors. It
        // cannot be read back from the ThemeData while that object's constructor arguments are
        // still being evaluated. Material takes the theme's type, branding and typography.
        val material = materialThemeDataFactory.create(theme.type, theme.branding, theme.typography)
        // The arguments are named, so their order here does not matter, and icons is left out so
        // it takes its default Icons(). Some entries read only part of the theme: cta reads
        // buttons.cta, section reads buttons.link, and dynamic bundle reads
        // dynamicTouchPoint.dynamicBundle. Dialog, on the other hand, gets the whole buttons
        // group. The playlists, featured, details page, short bundles and bundle page factories
        // get no arguments.
        return ThemeData(
            toolbar = toolbarThemeDataFactory.create(theme.branding, theme.typography, theme.toolbar, theme.feedback),
            tabs = tabsThemeDataFactory.create(theme.typography, theme.tabs),
            material = material,
            gameItem = gameItemThemeDataFactory.create(theme.typography, theme.premiumLabels),
            homeRecentlyPlayed = homeRecentlyPlayedDataFactory.create(theme.type, material.colors),
            cta = ctaThemeDataFactory.create(theme.typography, theme.buttons.cta),
            divider = dividerThemeDataFactory.create(material.colors),
            skeleton = skeletonThemeDataFactory.create(theme.type),
            gameState = gameStateThemeDataFactory.create(theme.type, theme.typography),
            carouselChips = carouselChipsThemeDataFactory.create(material.colors, theme.typography),
            spotlight = spotlightThemeDataFactory.create(material.colors, theme.typography, theme.spotlight),
            section = sectionThemeDataFactory.create(theme.typography, theme.buttons.link),
            dialog = dialogThemeDataFactory.create(theme.branding, theme.typography, theme.buttons, theme.feedback, material.colors),
            homePlaylists = homePlaylistsThemeDataFactory.create(),
            homeNewsItems = homeNewsItemsThemeDataFactory.create(theme.branding, theme.typography),
            homeFeatured = homeFeaturedThemeDataFactory.create(),
            detailPage = detailPageThemeDataFactory.create(),
            homeGameBundles = homeShortBundlesThemeDataFactory.create(),
            bundlePage = bundlePageThemeDataFactory.create(),
            push = pushThemeDataFactory.create(theme.push),
            dynamicBundle = dynamicBundleThemeDataFactory.create(theme.branding, theme.typography, theme.premiumLabels, theme.dynamicTouchPoint.dynamicBundle),
            coachMark = coachMarkThemeDataFactory.create(theme.coachMark, theme.typography),
        )
    }
}
