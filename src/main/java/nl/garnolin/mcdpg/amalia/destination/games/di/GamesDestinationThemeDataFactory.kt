/*
 * Builds the games destination's combined ThemeDataFactory. It pulls each of its 22 per-component
 * theme-data factories out of a Koin scope and passes them to the constructor by name. The object
 * has the shape of a Koin definition lambda: a Scope and a ParametersHolder go in, and an instance
 * comes out, so the container can call it whenever a ThemeDataFactory is requested. It keeps no
 * state of its own, and each call resolves every dependency again from the scope it is given.
 * Whether those lookups return shared or new instances depends on how each type is registered in
 * that scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.ThemeDataFactory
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
 * This is an object rather than a class because it holds no fields, so one instance can serve
 * every resolution. It implements the plain function type (Scope, ParametersHolder) ->
 * ThemeDataFactory. Kotlin treats a receiver lambda and a lambda that takes that receiver as its
 * first argument as the same type, so this can be passed wherever Koin expects a
 * Scope.(ParametersHolder) -> T definition.
 */
internal object GamesDestinationThemeDataFactory : (Scope, ParametersHolder) -> ThemeDataFactory {

    /**
     * Each scope.get passes the KClass of a nested Factory type, a null qualifier so the
     * unqualified definition is chosen, and null parameters so nothing extra reaches that
     * definition. The incoming parameters are not forwarded. Named arguments are evaluated in the
     * order written, so lookups run from bundlePage through coachMark, and if any type has no
     * definition Koin throws and no ThemeDataFactory is built. Lookups can cascade: with
     * ThemeHomeFeaturedFactory registered, resolving HomeFeaturedThemeData.Factory also resolves
     * HomeFeaturedDimensionsThemeData.Factory, which in turn needs a
     * HomePageScreenSizeDimensionProvider.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ) = ThemeDataFactory(
        bundlePageThemeDataFactory = scope.get<BundlePageThemeData.Factory>(BundlePageThemeData.Factory::class, null, null),
        carouselChipsThemeDataFactory = scope.get<CarouselChipsThemeData.Factory>(CarouselChipsThemeData.Factory::class, null, null),
        ctaThemeDataFactory = scope.get<CtaThemeData.Factory>(CtaThemeData.Factory::class, null, null),
        detailPageThemeDataFactory = scope.get<DetailPageThemeData.Factory>(DetailPageThemeData.Factory::class, null, null),
        dialogThemeDataFactory = scope.get<DialogThemeData.Factory>(DialogThemeData.Factory::class, null, null),
        dividerThemeDataFactory = scope.get<DividerThemeData.Factory>(DividerThemeData.Factory::class, null, null),
        gameItemThemeDataFactory = scope.get<GameItemThemeData.Factory>(GameItemThemeData.Factory::class, null, null),
        gameStateThemeDataFactory = scope.get<GameStateThemeData.Factory>(GameStateThemeData.Factory::class, null, null),
        homeFeaturedThemeDataFactory = scope.get<HomeFeaturedThemeData.Factory>(HomeFeaturedThemeData.Factory::class, null, null),
        homeNewsItemsThemeDataFactory = scope.get<HomeNewsItemsThemeData.Factory>(HomeNewsItemsThemeData.Factory::class, null, null),
        homePlaylistsThemeDataFactory = scope.get<HomePlaylistsThemeData.Factory>(HomePlaylistsThemeData.Factory::class, null, null),
        homeRecentlyPlayedDataFactory = scope.get<HomeRecentlyPlayedThemeData.Factory>(HomeRecentlyPlayedThemeData.Factory::class, null, null),
        homeShortBundlesThemeDataFactory = scope.get<HomeShortBundlesThemeData.Factory>(HomeShortBundlesThemeData.Factory::class, null, null),
        materialThemeDataFactory = scope.get<MaterialThemeData.Factory>(MaterialThemeData.Factory::class, null, null),
        pushThemeDataFactory = scope.get<PushThemeData.Factory>(PushThemeData.Factory::class, null, null),
        sectionThemeDataFactory = scope.get<SectionThemeData.Factory>(SectionThemeData.Factory::class, null, null),
        skeletonThemeDataFactory = scope.get<SkeletonThemeData.Factory>(SkeletonThemeData.Factory::class, null, null),
        spotlightThemeDataFactory = scope.get<SpotlightThemeData.Factory>(SpotlightThemeData.Factory::class, null, null),
        tabsThemeDataFactory = scope.get<TabsThemeData.Factory>(TabsThemeData.Factory::class, null, null),
        toolbarThemeDataFactory = scope.get<ToolbarThemeData.Factory>(ToolbarThemeData.Factory::class, null, null),
        dynamicBundleThemeDataFactory = scope.get<DynamicBundleThemeData.Factory>(DynamicBundleThemeData.Factory::class, null, null),
        coachMarkThemeDataFactory = scope.get<CoachMarkThemeData.Factory>(CoachMarkThemeData.Factory::class, null, null),
    )
}
