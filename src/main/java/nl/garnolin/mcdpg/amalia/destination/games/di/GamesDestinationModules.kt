/*
 * Declares two Koin modules for the games destination: one wires the theme, the other wires
 * tracking, and neither builds anything until a consumer asks Koin for a type. In themeModule, the
 * font family and colour factories and one theme data factory per UI component are plain
 * constructor registrations. GamesDestinationThemeDataFactory is passed as a ready-made definition
 * rather than a constructor reference, so it controls how its instance is assembled from the
 * container. ThemeDataProvider is registered last but can still depend on anything above it, since
 * Koin resolves its parameters only when it is requested. Both modules have to be loaded into the
 * same Koin application before any of these types can be resolved.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import nl.garnolin.mcdpg.amalia.destination.games.theme.ColorFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.ThemeDataFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.ThemeDataProvider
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
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.BundlePageThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.DetailPageThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.push.PushThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.section.SectionThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.skeleton.SkeletonThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.spotlight.SpotlightThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.tab.TabsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.toolbar.ToolbarThemeData
import nl.garnolin.mcdpg.amalia.destination.games.tracking.GamesDestinationTrackingDispatcher
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * Every entry is a factory, so Koin builds a new instance on each lookup and nothing here is
 * shared or cached. factoryOf fills each constructor parameter from this container, so each
 * parameter type must be registered in a loaded module. A missing one fails only when the type is
 * first resolved, not when the module loads. The order of declarations does not matter because
 * resolution is lazy. ThemeDataFactory gets each component's theme data factory from this module
 * (GamesDestinationThemeDataFactory).
 */
val themeModule: Module =
    module(
        moduleDeclaration = {
            factoryOf(::FontFamilyFactory)
            factoryOf(::ColorFactory)

            factoryOf(ToolbarThemeData::Factory)
            factoryOf(TabsThemeData::Factory)
            factoryOf(MaterialThemeData::Factory)
            factoryOf(GameItemThemeData::Factory)
            factoryOf(HomeRecentlyPlayedDimensionsThemeData::Factory)
            factoryOf(HomeRecentlyPlayedThemeData::Factory)
            factoryOf(HomeShortBundlesDimensionsThemeData::Factory)
            factoryOf(HomeShortBundlesThemeData::Factory)
            factoryOf(HomeFeaturedDimensionsThemeData::Factory)
            factoryOf(HomeNewsItemsThemeData::Factory)
            factoryOf(HomeNewsItemDimensionsThemeData::Factory)
            factoryOf(HomeFeaturedThemeData::Factory)
            factoryOf(HomePlaylistsThemeData::Factory)
            factoryOf(DetailPageThemeData::Factory)
            factoryOf(BundlePageThemeData::Factory)
            factoryOf(CtaThemeData::Factory)
            factoryOf(DividerThemeData::Factory)
            factoryOf(SkeletonThemeData::Factory)
            factoryOf(GameStateThemeData::Factory)
            factoryOf(DialogThemeData::Factory)
            factoryOf(CarouselChipsThemeData::Factory)
            factoryOf(SpotlightThemeData::Factory)
            factoryOf(SectionThemeData::Factory)
            factoryOf(PushThemeData::Factory)
            factoryOf(DynamicBundleThemeData::Factory)
            factoryOf(CoachMarkThemeData::Factory)

            factory(definition = GamesDestinationThemeDataFactory)

            factoryOf(::ThemeDataProvider)
        },
    )

/**
 * Registers only GamesDestinationTrackingDispatcher, as a factory. Because it is a factory, each
 * injection site gets its own dispatcher, and any state a dispatcher keeps stays with that one
 * instance. Changing this to single would make all consumers share one instance. Its constructor
 * parameters are filled from the container when it is resolved, so they must be registered in some
 * loaded module. This module is separate from themeModule, so the two can be loaded independently.
 */
val trackingModule: Module =
    module(
        moduleDeclaration = {
            factoryOf(::GamesDestinationTrackingDispatcher)
        },
    )
