/*
 * Declares the Koin definitions of the video destination's UI for one mountpoint and returns them
 * as a list of three modules. The Amalia module takes the destination's registered module and its
 * settings from the module registry. The navigation module builds the page and link parsers for
 * the given destination type. The view model module builds the tracking reducer, the favourite and
 * push view models, the page view models and the overlay factories. Page view models receive their
 * page config and any id as injection parameters, in the order of their destructuring; every other
 * dependency is resolved by get().
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.di

import nl.garnolin.mcdpg.amalia.destination.video.ui.AmaliaDestinationVideoUiModule
import nl.garnolin.mcdpg.amalia.destination.video.ui.AmaliaDestinationVideoUiSettings
import nl.garnolin.mcdpg.amalia.destination.video.ui.MCDPGVideoDestinationType
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageConfig
import nl.garnolin.mcdpg.amalia.destination.video.ui.feature.home.VideoHomePageViewModel
import nl.garnolin.mcdpg.amalia.destination.video.ui.feature.playlist.VideoPlaylistPageViewModel
import nl.garnolin.mcdpg.amalia.destination.video.ui.feature.show.VideoShowPageViewModel
import nl.garnolin.mcdpg.amalia.destination.video.ui.feature.shows.VideoShowsPageViewModel
import nl.garnolin.mcdpg.amalia.destination.video.ui.feature.tag.keyword.VideoKeywordPageViewModel
import nl.garnolin.mcdpg.amalia.destination.video.ui.feature.tag.segment.VideoSegmentPageViewModel
import nl.garnolin.mcdpg.amalia.destination.video.ui.tracking.VideoDestinationInteractionTrackingReducer
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.VideoDestinationLinkParser
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.VideoDestinationPageConfigParser
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.favourite.DefaultFavouritesViewModel
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.push.DefaultPushSubscriptionViewModel
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import nl.garnolin.mcdpg.amalia.destination.video.ui.ads.VideoDestinationOverlayAdPropertiesProviderFactory
import nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production.ProductionOverlayViewModelFactory
import nl.garnolin.mcdpg.amalia.destination.video.ui.tracking.VideoDestinationOverlayTrackingPropertiesProvider
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import tracking.AdTagProperties
import tracking.TrackerProperties

/**
 * Declared as a single, so the registry is looked up once and the same module object is returned
 * to every later injection.
 */
private val amaliaModule =
    module {
        // Resolved on first injection; fails if the module was never registered.
        single<AmaliaDestinationVideoUiModule> {
            // The registry lookup by class may return null. checkNotNull turns that into an
            // IllegalStateException that names the missing class.
            checkNotNull(get<AmaliaModuleRegistry>()[AmaliaDestinationVideoUiModule::class]) {
                "No module registered for ${AmaliaDestinationVideoUiModule::class}"
            }
        }
        // Read from the module on each injection.
        factory<AmaliaDestinationVideoUiSettings> { get<AmaliaDestinationVideoUiModule>().settings }
    }

/** The mountpoint's page parsers: its pages, and the deep links that name them. */
private fun navigationModule(destinationType: MCDPGVideoDestinationType) =
    module {
        // The destination type is captured from navigationModule's argument, so each list of
        // modules parses the pages of one mountpoint.
        factory { VideoDestinationPageConfigParser(destinationType) }
        factory { VideoDestinationLinkParser(get()) }
    }

/**
 * The tracking of the pages, the favourite shows and push subscriptions, and the pages' view models, each created
 * with its page config (and the id of its keyword, segment, show or playlist); the production overlay makes its own
 * view models through its factory.
 */
private val viewModelModule =
    module {
        factoryOf(::VideoDestinationInteractionTrackingReducer)
        // Callers must pass the page config through parametersOf. The named arguments tie each
        // get() to its constructor parameter. The favourite and push view models resolve to the
        // factories below, so each home view model gets its own.
        viewModel<VideoHomePageViewModel> { (pageConfig: AmaliaVideoPageConfig) ->
            VideoHomePageViewModel(
                pageConfig = pageConfig,
                homePageUseCase = get(),
                trackingReducer = get(),
                videoReporting = get(),
                settings = get(),
                favouritesViewModel = get(),
                pushSubscriptionViewModel = get(),
            )
        }
        // Destructuring is positional: the keyword id must come before the page config in
        // parametersOf, or resolving the typed parameters fails.
        viewModel<VideoKeywordPageViewModel> { (keywordId: String, pageConfig: AmaliaVideoPageConfig) ->
            VideoKeywordPageViewModel(keywordId, pageConfig, get(), get(), get())
        }
        viewModel<VideoSegmentPageViewModel> { (segmentId: String, pageConfig: AmaliaVideoPageConfig) ->
            VideoSegmentPageViewModel(segmentId, pageConfig, get(), get(), get())
        }
        // These are factories, so every view model that injects them gets a fresh instance rather
        // than a shared one.
        factoryOf(::DefaultFavouritesViewModel)
        factoryOf(::DefaultPushSubscriptionViewModel)
        viewModel<VideoShowPageViewModel> { (showId: String, pageConfig: AmaliaVideoPageConfig) ->
            VideoShowPageViewModel(showId, pageConfig, get(), get(), get(), get(), get(), get())
        }
        viewModel<VideoShowsPageViewModel> { (pageConfig: AmaliaVideoPageConfig) ->
            VideoShowsPageViewModel(pageConfig, get(), get(), get())
        }
        viewModel<VideoPlaylistPageViewModel> { (playlistId: String, pageConfig: AmaliaVideoPageConfig) ->
            VideoPlaylistPageViewModel(playlistId, pageConfig, get(), get(), get())
        }
        // AdTagProperties and TrackerProperties are passed as the objects themselves, not resolved
        // from Koin.
        factory { VideoDestinationOverlayAdPropertiesProviderFactory(AdTagProperties) }
        factory { VideoDestinationOverlayTrackingPropertiesProvider(TrackerProperties, get(), get()) }
        // The last argument is the dispatcher bound to the ioDispatcher qualifier. The seven plain
        // get() calls resolve the factory's other constructor parameters by type.
        factory {
            ProductionOverlayViewModelFactory(
                get(), get(), get(), get(), get(), get(), get(),
                get(AmaliaKoinQualifierUtilKotlin.ioDispatcher),
            )
        }
    }

/** The video destination's UI definitions for the given mountpoint. */
internal fun videoDestinationModules(destinationType: MCDPGVideoDestinationType): List<Module> =
    listOf(
        amaliaModule,
        navigationModule(destinationType),
        viewModelModule,
    )
