/*
 * Koin modules for the article audio data layer: the registered module and its settings, the API,
 * repository and mapper, and the resolver tracking factory. The Koin context that loads them must
 * also supply AmaliaModuleRegistry, the mcWorld-qualified AmaliaHttpClient and the two
 * dependencies of the tracking factory.
 */
package nl.garnolin.mcdpg.amalia.audio.article.data.di

import nl.garnolin.mcdpg.amalia.audio.article.data.AmaliaAudioArticleDataModule
import nl.garnolin.mcdpg.amalia.audio.article.data.network.ArticleAudioApi
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.AmaliaArticleAudioMapper
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.AmaliaArticleAudioRepository
import nl.garnolin.mcdpg.amalia.audio.article.data.tracking.AmaliaArticleAudioResolverTracking
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule = module {
    // Declared as a single, so the registry lookup runs only once; if the module was never
    // registered, the first injection throws an IllegalStateException naming the class.
    single {
        val module = get<AmaliaModuleRegistry>().get(AmaliaAudioArticleDataModule::class)
            ?: error("No module registered for ${AmaliaAudioArticleDataModule::class}")
        module as AmaliaAudioArticleDataModule
    }
    // Declared as a factory, so the settings are read again from the module on each injection.
    factory { get<AmaliaAudioArticleDataModule>().settings }
}

private val dataModule = module {
    // Uses the HTTP client bound under the mcWorld qualifier rather than an unqualified one.
    factory { ArticleAudioApi(get<AmaliaHttpClient>(AmaliaKoinQualifierNetwork.mcWorldHttpClient)) }
    factory { AmaliaArticleAudioRepository(get()) }
    factory { AmaliaArticleAudioMapper() }
}

private val trackingModule = module {
    factory { AmaliaArticleAudioResolverTracking.Factory(get(), get()) }
}

fun getAudioArticleDataModules(): List<Module> = listOf(amaliaModule, dataModule, trackingModule)
