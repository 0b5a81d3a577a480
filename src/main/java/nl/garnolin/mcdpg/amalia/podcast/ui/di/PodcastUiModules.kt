package nl.garnolin.mcdpg.amalia.podcast.ui.di

import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.player.modern.tracking.session.AmaliaPlayerModernSessionIdProvider
import nl.garnolin.mcdpg.amalia.podcast.ui.AmaliaPodcastUiModule
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.component.PodcastSingleEmbedViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule = module {
    single {
        val module = get<AmaliaModuleRegistry>().get(AmaliaPodcastUiModule::class)
            ?: error("No module registered for ${AmaliaPodcastUiModule::class}")
        module as AmaliaPodcastUiModule
    }
    factory { get<AmaliaPodcastUiModule>().settings }
}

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
}

fun getPodcastUiModules(): List<Module> = listOf(amaliaModule, viewModelModule)
