/*
 * Builds the Koin definitions for the podcast destination's UI: the registered UI module and its
 * settings, the sharing and tracking services, and the pages' view models. Each service and the
 * favourites view model is a factory, so each injection gets a fresh instance. The three page view
 * models are bound to their owner's lifecycle through Koin's viewModel DSL. Settings are read from
 * the registered module, so that module must be in the AmaliaModuleRegistry before settings, or
 * any view model that takes them, are resolved.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.di

import nl.garnolin.mcdpg.amalia.destination.podcast.ui.AmaliaDestinationPodcastUiModule
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.AmaliaDestinationPodcastUiSettings
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites.DefaultFavouritesViewModel
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.DetailViewModel
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.episode.PodcastEpisodePageViewModel
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.HomeViewModel
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.share.ShareBitmapWriter
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.share.ShareIntentProvider
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.tracking.PodcastDestinationInteractionTracking
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.tracking.PodcastDestinationInteractionTrackingReducer
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.tracking.PodcastDestinationInteractionTrackingReducerDetail
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.tracking.PodcastDestinationInteractionTrackingReducerHome
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.tracking.PodcastDestinationTrackingPropertiesProvider
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import tracking.TrackerProperties

private val amaliaModule =
    module {
        // Resolved on first injection; fails if the module was never registered.
        single<AmaliaDestinationPodcastUiModule> {
            // The registry is looked up by class; checkNotNull turns a missing entry into an
            // IllegalStateException carrying the message below.
            checkNotNull(get<AmaliaModuleRegistry>()[AmaliaDestinationPodcastUiModule::class]) {
                "No module registered for ${AmaliaDestinationPodcastUiModule::class}"
            }
        }
        // Read from the module on each injection.
        factory<AmaliaDestinationPodcastUiSettings> { get<AmaliaDestinationPodcastUiModule>().settings }
    }

/** Sharing, and the tracking of the destination's pages and of the reader's properties. */
private val serviceModule =
    module {
        factory { ShareBitmapWriter(get()) }
        factory { ShareIntentProvider(get(), get()) }
        // TrackerProperties is passed as the object itself and is not resolved from Koin; the
        // other two arguments are.
        factory { PodcastDestinationTrackingPropertiesProvider(TrackerProperties, get(), get()) }
        // factoryOf resolves every constructor parameter from Koin by type, so a new parameter
        // needs its own definition somewhere in the graph.
        factoryOf(::PodcastDestinationInteractionTracking)
        factoryOf(::PodcastDestinationInteractionTrackingReducer)
        factoryOf(::PodcastDestinationInteractionTrackingReducerHome)
        factoryOf(::PodcastDestinationInteractionTrackingReducerDetail)
    }

/** The pages' view models; the detail page's takes its series id, the episode page's its episode id as a parameter. */
private val viewModelModule =
    module {
        // A factory, so each page view model that asks for it gets its own favourites instance
        // rather than a shared one.
        factoryOf(::DefaultFavouritesViewModel)
        viewModel<HomeViewModel> {
            // The dispatchers are looked up by qualifier rather than by type alone, so each
            // parameter gets the binding registered under its own qualifier.
            HomeViewModel(
                ioDispatcher = get(AmaliaKoinQualifierUtilKotlin.ioDispatcher),
                mainDispatcher = get(AmaliaKoinQualifierUtilKotlin.mainDispatcher),
                bookmarkUseCase = get(),
                getPage = get(),
                favouritesViewModel = get(),
                resetProgress = get(),
                podcastReporting = get(),
                tracking = get(),
                moduleSettings = get(),
            )
        }
        // Koin reads the first value passed with parametersOf as the series id, so callers must
        // supply it when they request this view model.
        viewModel<DetailViewModel> { (seriesId: String) ->
            DetailViewModel(
                seriesId = seriesId,
                getPage = get(),
                bookmarkUseCase = get(),
                favouritesViewModel = get(),
                tracking = get(),
                uiSettings = get(),
            )
        }
        // Same pattern: the first parametersOf value is the episode id.
        viewModel<PodcastEpisodePageViewModel> { (episodeId: String) ->
            PodcastEpisodePageViewModel(
                episodeId = episodeId,
                bookmarkUseCase = get(),
                getPage = get(),
                reporting = get(),
                trackingReducer = get(),
                uiSettings = get(),
            )
        }
    }

/** The podcast destination's UI definitions. */
fun getDestinationPodcastUiModules(): List<Module> =
    listOf(
        amaliaModule,
        serviceModule,
        viewModelModule,
    )
