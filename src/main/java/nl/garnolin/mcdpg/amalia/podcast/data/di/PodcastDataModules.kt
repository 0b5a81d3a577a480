package nl.garnolin.mcdpg.amalia.podcast.data.di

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
    single {
        val module = get<AmaliaModuleRegistry>().get(AmaliaPodcastDataModule::class)
            ?: error("No module registered for ${AmaliaPodcastDataModule::class}")
        module as AmaliaPodcastDataModule
    }
    factory { get<AmaliaPodcastDataModule>().settings }
}

private val dataModule = module {
    factory { PodcastDataApi(get<AmaliaHttpClient>(AmaliaKoinQualifierNetwork.mcWorldHttpClient)) }
    // One repository, so the ids it has resolved are shared by every user.
    single { AmaliaPodcastEpisodeRepository(get()) }
    factory { AmaliaPodcastPlaylistRepository(get(), get(), get()) }
    factory { AmaliaPodcastPlayableMapper() }
    factory { AmaliaPodcastIntentResolver(get(), get()) }
    factory { AmaliaFilterPodcastsUseCase() }
}

fun getPodcastDataModules(): List<Module> = listOf(amaliaModule, dataModule)
