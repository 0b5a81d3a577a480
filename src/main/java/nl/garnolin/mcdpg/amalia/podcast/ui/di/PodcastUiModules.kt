/*
 * Declares the Koin definitions the podcast UI needs and exposes them as two modules through
 * getPodcastUiModules. The first turns the registered AmaliaPodcastUiModule into a singleton and
 * its settings into a factory; the second builds the playlist item mapper, the resolver tracking
 * factory and the view models, resolving each constructor argument with get(). The parametered
 * view models take their media id or slug from the caller at creation time.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.di

import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.player.modern.tracking.session.AmaliaPlayerModernSessionIdProvider
import nl.garnolin.mcdpg.amalia.podcast.ui.AmaliaPodcastUiModule
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component.AmaliaPodcastPlaylistEmbedViewModel
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component.PodcastPlaylistEmbedViewModel
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component.PodcastPlaylistSlug
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.model.PodcastPlaylistItemMapper
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.tracking.PodcastPlaylistEmbedResolverTracking
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.component.AmaliaPodcastSingleEmbedViewModelFactory
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.component.PodcastSingleEmbedViewModel
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule = module {
    // Looked up once: if nothing is registered, the first resolution fails with
    // IllegalStateException naming the class, and a different type under that key fails the cast
    // with ClassCastException.
    single {
        val module = get<AmaliaModuleRegistry>().get(AmaliaPodcastUiModule::class)
            ?: error("No module registered for ${AmaliaPodcastUiModule::class}")
        module as AmaliaPodcastUiModule
    }
    // A factory, so each request reads settings from the singleton again instead of keeping an
    // earlier value.
    factory { get<AmaliaPodcastUiModule>().settings }
}

/**
 * viewModel definitions are kept by the Android ViewModel store, so asking again with the same
 * owner returns the existing instance and ignores the new parameter; factory definitions make a
 * new object on every get.
 */
private val viewModelModule = module {
    // One per embedded episode: the embed passes its media id; each embed plays in a session of its own.
    viewModel { (mediaId: String) ->
        PodcastSingleEmbedViewModel(
            mediaId = mediaId,
            sessionId = get<AmaliaPlayerModernSessionIdProvider>().new(),
            amaliaSdkSettings = get(),
            audioAuthGateStarter = get(),
            playerControlTracking = get(),
            playerCoordinator = get(),
            playerHistoryKeyProvider = get(),
            playerHistoryRepository = get(),
            podcastBookmarkProvider = get(),
            podcastPlayableMapper = get(),
            podcastRepository = get(),
            trackingReducerFactory = get(),
            stringProvider = get(),
            contentDescriptionFormatter = get(),
            audioUiSettings = get(),
        )
    }
    factory { PodcastPlaylistItemMapper(amaliaSdkSettings = get(), podcastUiSettings = get()) }
    factory { PodcastPlaylistEmbedResolverTracking.Factory(resolverTrackingReducerFactory = get()) }
    // One per embedded playlist: the embed passes its show's and playlist's slugs.
    viewModel { (slug: PodcastPlaylistSlug) ->
        PodcastPlaylistEmbedViewModel(
            slug = slug,
            audioAuthGateStarter = get(),
            audioInteractionTracker = get(),
            audioUiInteractionTracker = get(),
            currentAudioPlayerProvider = get(),
            playerControlTracking = get(),
            playerCoordinator = get(),
            playlistRepository = get(),
            playlistItemMapper = get(),
            podcastIntentResolver = get(),
            resolverTrackingFactory = get(),
            sessionIdFactory = get(),
            stringProvider = get(),
        )
    }
    // The view-based playlist embed (the pooled MCDPGPodcastPlaylistEmbed) gets one per view.
    factory {
        // Takes no slug; the view passes show and playlist slugs later through setupPlaylist, and
        // the coroutines run on the qualified main dispatcher.
        AmaliaPodcastPlaylistEmbedViewModel(
            audioAuthGateStarter = get(),
            audioUiInteractionTracker = get(),
            currentAudioPlayerProvider = get(),
            playerControlTracking = get(),
            playerCoordinator = get(),
            playlistRepository = get(),
            playlistItemMapper = get(),
            podcastIntentResolver = get(),
            resolverTrackingFactory = get(),
            sessionIdFactory = get(),
            stringProvider = get(),
            mainDispatcher = get(AmaliaKoinQualifierUtilKotlin.mainDispatcher),
        )
    }
    // The view-based embed (the deprecated pooled MCDPGPodcastSingleEmbed) makes its view models here.
    factory {
        // Gets sessionIdFactory rather than a session id, unlike the single embed view model
        // above, plus both qualified dispatchers.
        AmaliaPodcastSingleEmbedViewModelFactory(
            playerHistoryRepository = get(),
            podcastBookmarkProvider = get(),
            audioAuthGateStarter = get(),
            stringProvider = get(),
            sdkSettings = get(),
            audioUiSettings = get(),
            podcastBookmarkUiProvider = get(),
            mainDispatcher = get(AmaliaKoinQualifierUtilKotlin.mainDispatcher),
            ioDispatcher = get(AmaliaKoinQualifierUtilKotlin.ioDispatcher),
            podcastEpisodeRepository = get(),
            podcastPlayableMapper = get(),
            playerCoordinator = get(),
            playerHistoryKeyProvider = get(),
            playerControlTracking = get(),
            sessionIdFactory = get(),
            resolverTrackingReducerFactory = get(),
        )
    }
}

/**
 * Definitions resolve only when requested, so a dependency missing from the loaded modules fails
 * at that request, not when the modules are loaded.
 */
fun getPodcastUiModules(): List<Module> = listOf(amaliaModule, viewModelModule)
