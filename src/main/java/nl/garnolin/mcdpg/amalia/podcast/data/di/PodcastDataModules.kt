/*
 * Koin definitions for the podcast data module, returned as two modules by getPodcastDataModules.
 * The first looks up the registered AmaliaPodcastDataModule and exposes its settings; the second
 * wires the API, repositories, use case and intent resolver.
 */
package nl.garnolin.mcdpg.amalia.podcast.data.di

import nl.garnolin.mcdpg.amalia.media.data.playback.mapper.PlayerHistoryKeyProvider
import nl.garnolin.mcdpg.amalia.media.data.playback.repository.PlayerHistoryRepository
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import nl.garnolin.mcdpg.amalia.podcast.data.AmaliaPodcastDataModule
import nl.garnolin.mcdpg.amalia.podcast.data.api.PodcastDataApi
import nl.garnolin.mcdpg.amalia.podcast.data.intent.AmaliaPodcastIntentResolver
import nl.garnolin.mcdpg.amalia.podcast.data.intent.AmaliaPodcastPlayableMapper
import nl.garnolin.mcdpg.amalia.podcast.data.repository.AmaliaPodcastEpisodeRepository
import nl.garnolin.mcdpg.amalia.podcast.data.repository.AmaliaPodcastPlaylistRepository
import nl.garnolin.mcdpg.amalia.podcast.data.usecase.AmaliaFilterPodcastsUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule = module {
    // Fails with an error when the module was never registered; an entry of another class fails
    // the cast below.
    single {
        val module = get<AmaliaModuleRegistry>().get(AmaliaPodcastDataModule::class)
            ?: error("No module registered for ${AmaliaPodcastDataModule::class}")
        module as AmaliaPodcastDataModule
    }
    // factory, so the settings are read from the module on each injection.
    factory { get<AmaliaPodcastDataModule>().settings }
}

private val dataModule = module {
    factory { AmaliaFilterPodcastsUseCase() }
    // Uses the HTTP client registered under the mcWorldHttpClient qualifier.
    factory { PodcastDataApi(get<AmaliaHttpClient>(AmaliaKoinQualifierNetwork.mcWorldHttpClient)) }
    // single, so the intent resolver and every other consumer share one repository and its
    // resolved-id cache per Koin context.
    single { AmaliaPodcastEpisodeRepository(get<PodcastDataApi>()) }
    factory {
        AmaliaPodcastPlaylistRepository(get<PodcastDataApi>(), get<PlayerHistoryRepository>(), get<PlayerHistoryKeyProvider>())
    }
    factory { AmaliaPodcastPlayableMapper() }
    // Gets the shared episode repository defined above.
    factory { AmaliaPodcastIntentResolver(get<AmaliaPodcastEpisodeRepository>(), get<AmaliaPodcastPlayableMapper>()) }
}

fun getPodcastDataModules(): List<Module> = listOf(amaliaModule, dataModule)
