/*
 * Builds the two Koin modules that the tracking module hands out. The first resolves the
 * registered tracking module and its settings through AmaliaModuleRegistry. The second supplies
 * the tracking key factory and the session id provider. Both are returned together in one list.
 */
package nl.garnolin.mcdpg.amalia.player.modern.tracking.di

import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.player.modern.tracking.AmaliaPlayerModernTrackingKeyFactory
import nl.garnolin.mcdpg.amalia.player.modern.tracking.AmaliaPlayerModernTrackingModule
import nl.garnolin.mcdpg.amalia.player.modern.tracking.AmaliaPlayerModernTrackingSettings
import nl.garnolin.mcdpg.amalia.player.modern.tracking.session.AmaliaPlayerModernSessionIdProvider
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule: Module = module {

    // The module instance is the one registered with the module registry
    single<AmaliaPlayerModernTrackingModule> {
        (get<AmaliaModuleRegistry>().get(AmaliaPlayerModernTrackingModule::class)
            ?: error("No module registered for ${AmaliaPlayerModernTrackingModule::class}")) as AmaliaPlayerModernTrackingModule
    }

    factory<AmaliaPlayerModernTrackingSettings> {
        get<AmaliaPlayerModernTrackingModule>().settings
    }

}

private val trackingModule: Module = module {

    // Each injection gets a new key factory instance.
    factory<AmaliaPlayerModernTrackingKeyFactory> { AmaliaPlayerModernTrackingKeyFactory() }

    // The provider is referenced without a constructor call, so every lookup returns that same
    // instance.
    factory<AmaliaPlayerModernSessionIdProvider> { AmaliaPlayerModernSessionIdProvider }

}

/**
 * The tracking module's provideKoinModules returns this list.
 */
val playerModernTrackingModule: List<Module> = listOf(amaliaModule, trackingModule)
