/*
 * Registers the modern video data layer in Koin. The module instance is a singleton taken from the
 * registry. Its settings, the API, the repository, the mapper, the auth gate and the intent
 * resolver are factories, so each injection builds a new instance.
 */
package nl.garnolin.mcdpg.amalia.video.modern.data.di

import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import nl.garnolin.mcdpg.amalia.video.modern.data.AmaliaVideoModernDataModule
import nl.garnolin.mcdpg.amalia.video.modern.data.api.VideoApi
import nl.garnolin.mcdpg.amalia.video.modern.data.auth.AmaliaVideoAuthGate
import nl.garnolin.mcdpg.amalia.video.modern.data.intent.AmaliaVideoIntentResolver
import nl.garnolin.mcdpg.amalia.video.modern.data.mapper.VideoMapper
import nl.garnolin.mcdpg.amalia.video.modern.data.repository.AmaliaVideoRepository
import org.koin.core.module.Module
import org.koin.dsl.module

internal val videoModernDataModules: List<Module> = listOf(
    module {
        single { get<AmaliaModuleRegistry>().require<AmaliaVideoModernDataModule>() }
        factory { get<AmaliaVideoModernDataModule>().settings }
        // VideoApi needs the media world client, which is chosen by its qualifier rather than by
        // type.
        factory { VideoApi(get(AmaliaKoinQualifierNetwork.mcWorldHttpClient)) }
        factory { AmaliaVideoRepository(get()) }
        factory { VideoMapper() }
        factory { AmaliaVideoAuthGate(get(), get()) }
        factory { AmaliaVideoIntentResolver(get(), get(), get(), get()) }
    }
)
