/*
 * Declares the Koin dependency graph for the modern player ad feature and exposes it as one list.
 * The registered feature module supplies the settings, network code builds the ad API on a
 * dedicated HTTP client, and the settings layer combines that API with a clock-based cache behind
 * one shared provider. The repository also consumes the API.
 */
package nl.garnolin.mcdpg.amalia.player.modern.ad.di

import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import nl.garnolin.mcdpg.amalia.player.modern.ad.AmaliaPlayerModernAdModule
import nl.garnolin.mcdpg.amalia.player.modern.ad.api.AdApi
import nl.garnolin.mcdpg.amalia.player.modern.ad.repository.AmaliaAdRepository
import nl.garnolin.mcdpg.amalia.player.modern.ad.settings.AdSettingsCache
import nl.garnolin.mcdpg.amalia.player.modern.ad.settings.AdSettingsProvider
import nl.garnolin.mcdpg.amalia.player.modern.ad.settings.AdSettingsSerializer
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import kotlinx.datetime.Clock
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule = module {
    // The module instance is owned by the registry; fail fast if it was never registered
    single {
        val module = get<AmaliaModuleRegistry>().get(AmaliaPlayerModernAdModule::class)
            ?: error("No module registered for ${AmaliaPlayerModernAdModule::class}")
        // The cast throws if the registry holds a different type for this key.
        module as AmaliaPlayerModernAdModule
    }

    // As a factory, each injection re-reads the module's current settings.
    factory { get<AmaliaPlayerModernAdModule>().settings }
}

private val networkModule = module {
    // A factory, so the provider and the repository each receive their own AdApi instance.
    factory {
        AdApi(
            sdkSettings = get(),
            client = get(
                qualifier = AmaliaKoinQualifierNetwork.adHttpClient
            )
        )
    }
}

private val settingsModule = module {
    factory { AdSettingsSerializer() }

    factory {
        AdSettingsCache(
            clock = Clock.System,
            amaliaCacheDataStore = get(),
            serializer = get()
        )
    }

    // A single provider is shared app-wide; its work is dispatched on the main dispatcher.
    single {
        AdSettingsProvider(
            adApi = get(),
            adSettingsCache = get(),
            dispatcher = get(qualifier = AmaliaKoinQualifierUtilKotlin.mainDispatcher)
        )
    }
}

private val repositoryModule = module {
    single {
        AmaliaAdRepository(
            adApi = get()
        )
    }
}

val playerModernAdModules: List<Module> = listOf(
    amaliaModule,
    networkModule,
    settingsModule,
    repositoryModule
)
