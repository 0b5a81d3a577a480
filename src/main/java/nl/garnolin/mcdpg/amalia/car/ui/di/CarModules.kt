/*
 * Builds the Koin modules of the car UI: the registered car UI module and its settings, the
 * routing side that turns content into browsable media items, and the player side that prepares
 * playback and tracks it. Apart from the resolved car UI module and CarRouterTitles, every binding
 * is a factory, so each injection builds fresh objects. The single CarRouterTitles map is shared
 * by all of them. getCarModules returns the three modules together.
 */
package nl.garnolin.mcdpg.amalia.car.ui.di

import nl.garnolin.mcdpg.amalia.car.ui.AmaliaCarUiModule
import nl.garnolin.mcdpg.amalia.car.ui.AmaliaCarUiSettings
import nl.garnolin.mcdpg.amalia.car.ui.browser.CarLibraryRootFactory
import nl.garnolin.mcdpg.amalia.car.ui.browser.CarMediaSessionCallbackDelegate
import nl.garnolin.mcdpg.amalia.car.ui.controller.HomeController
import nl.garnolin.mcdpg.amalia.car.ui.controller.NewEpisodesController
import nl.garnolin.mcdpg.amalia.car.ui.controller.PodcastDetailController
import nl.garnolin.mcdpg.amalia.car.ui.controller.RadioController
import nl.garnolin.mcdpg.amalia.car.ui.controller.RecentlyPlayedController
import nl.garnolin.mcdpg.amalia.car.ui.controller.RootController
import nl.garnolin.mcdpg.amalia.car.ui.controller.SearchController
import nl.garnolin.mcdpg.amalia.car.ui.mediaitem.CarDateHelper
import nl.garnolin.mcdpg.amalia.car.ui.mediaitem.CarMediaItemFactory
import nl.garnolin.mcdpg.amalia.car.ui.mediaitem.ErrorMediaItemFactory
import nl.garnolin.mcdpg.amalia.car.ui.player.AmaliaCarPlaybackPreparer
import nl.garnolin.mcdpg.amalia.car.ui.player.CarMediaSourceFactory
import nl.garnolin.mcdpg.amalia.car.ui.router.CarRouteFactory
import nl.garnolin.mcdpg.amalia.car.ui.router.CarRouter
import nl.garnolin.mcdpg.amalia.car.ui.router.CarRouterTitles
import nl.garnolin.mcdpg.amalia.car.ui.router.CarUriFactory
import nl.garnolin.mcdpg.amalia.car.ui.tracking.CarMediaResolverTracking
import nl.garnolin.mcdpg.amalia.car.ui.tracking.CarTracking
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule = module {
    single {
        // Throws IllegalStateException through error when the registry holds no car UI module, so
        // anything that needs these settings fails until the module is registered.
        val module = get<AmaliaModuleRegistry>().get(AmaliaCarUiModule::class)
            ?: error("No module registered for ${AmaliaCarUiModule::class}")
        module as AmaliaCarUiModule
    }
    // The settings are read from the single module instance on each injection.
    factory { get<AmaliaCarUiModule>().settings }
}

private val routerModule = module {
    factory { CarUriFactory() }
    factory { CarRouteFactory() }
    // One map of route titles, written by every media item factory.
    single { CarRouterTitles() }
    // Needs androidContext, so Koin must be started with an Android context before this resolves.
    factory { CarDateHelper(androidContext()) }
    // Koin matches each positional get() by the type of the constructor parameter in that
    // position, so a change to the constructor's parameters needs a matching change here.
    factory { CarMediaItemFactory(get(), get(), get(), get(), get(), get(), get()) }
    factory { ErrorMediaItemFactory(get(), get()) }
    // RootController receives only the features part of the car UI settings.
    factory { RootController(get(), get(), get<AmaliaCarUiSettings>().features) }
    factory { HomeController(get(), get(), get()) }
    factory { NewEpisodesController(get(), get()) }
    factory { PodcastDetailController(get(), get()) }
    factory { RecentlyPlayedController(get(), get(), get()) }
    factory { RadioController(get(), get()) }
    factory { SearchController(get(), get(), get()) }
    // The router takes eight dependencies, each resolved by parameter type; as a factory, every
    // injection builds a new router.
    factory { CarRouter(get(), get(), get(), get(), get(), get(), get(), get()) }
}

private val playerModule = module {
    factory { CarTracking(get()) }
    factory { CarMediaResolverTracking(get()) }
    factory { CarMediaSourceFactory(get(), get(), get(), get()) }
    factory { AmaliaCarPlaybackPreparer(get(), get(), get(), get(), get(), get()) }
    factory { CarLibraryRootFactory(get()) }
    factory { CarMediaSessionCallbackDelegate(get(), get(), get()) }
}

/**
 * The three modules must be loaded together, because routerModule resolves the AmaliaCarUiSettings
 * that amaliaModule provides.
 */
fun getCarModules(): List<Module> = listOf(amaliaModule, routerModule, playerModule)
