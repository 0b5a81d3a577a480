package nl.garnolin.mcdpg.amalia.audio.article.data.di

import nl.garnolin.mcdpg.amalia.audio.article.data.AmaliaAudioArticleDataModule
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule = module {
    single {
        val module = get<AmaliaModuleRegistry>().get(AmaliaAudioArticleDataModule::class)
            ?: error("No module registered for ${AmaliaAudioArticleDataModule::class}")
        module as AmaliaAudioArticleDataModule
    }
    factory { get<AmaliaAudioArticleDataModule>().settings }
}

fun getAudioArticleDataModules(): List<Module> = listOf(amaliaModule)
