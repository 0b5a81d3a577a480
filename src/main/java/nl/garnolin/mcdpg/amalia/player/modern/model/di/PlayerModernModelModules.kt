/*
 * Wires the model module into Koin. The module object is not constructed here but looked up in
 * AmaliaModuleRegistry, so it must be registered before the first lookup. Its settings get a
 * binding of their own so that consumers can inject them directly.
 */
package nl.garnolin.mcdpg.amalia.player.modern.model.di

import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.player.modern.model.AmaliaPlayerModernModelModule
import nl.garnolin.mcdpg.amalia.player.modern.model.AmaliaPlayerModernModelSettings
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule: Module = module {

    // The module instance is the one registered with the module registry
    single<AmaliaPlayerModernModelModule> {
        (get<AmaliaModuleRegistry>().get(AmaliaPlayerModernModelModule::class)
            ?: error("No module registered for ${AmaliaPlayerModernModelModule::class}")) as AmaliaPlayerModernModelModule
    }

    // This is a factory, so the settings property is read from the singleton again on each lookup.
    factory<AmaliaPlayerModernModelSettings> {
        get<AmaliaPlayerModernModelModule>().settings
    }

}

/**
 * The model module's provideKoinModules returns this list.
 */
val playerModernModelModules: List<Module> = listOf(amaliaModule)
