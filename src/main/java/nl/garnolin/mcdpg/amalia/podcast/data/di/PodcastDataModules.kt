package nl.garnolin.mcdpg.amalia.podcast.data.di

import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.podcast.data.AmaliaPodcastDataModule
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
    factory { AmaliaFilterPodcastsUseCase() }
}

fun getPodcastDataModules(): List<Module> = listOf(amaliaModule, dataModule)
