package nl.garnolin.mcdpg.amalia.podcast.ui.di

import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.podcast.ui.AmaliaPodcastUiModule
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

fun getPodcastUiModules(): List<Module> = listOf(amaliaModule)
