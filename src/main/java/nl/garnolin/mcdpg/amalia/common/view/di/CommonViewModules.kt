/*
 * Binds the AmaliaCommonViewModule held in AmaliaModuleRegistry into Koin and exposes its
 * settings. Both bindings go into the public commonViewModules list.
 */
package nl.garnolin.mcdpg.amalia.common.view.di

import nl.garnolin.mcdpg.amalia.common.view.AmaliaCommonViewModule
import nl.garnolin.mcdpg.amalia.common.view.AmaliaCommonViewSettings
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Amalia common view SDK module
 */
private val amaliaModule: Module = module {

    // As a single, the registry lookup runs on first resolution and the result is cached. If
    // nothing is registered by then, error throws IllegalStateException.
    single<AmaliaCommonViewModule> {
        val moduleRegistry = get<AmaliaModuleRegistry>()
        (moduleRegistry[AmaliaCommonViewModule::class] ?: error("No module registered for ${AmaliaCommonViewModule::class}")) as AmaliaCommonViewModule
    }

    // A factory is asked for the settings on every injection, but it always reads them from the
    // cached module instance.
    factory<AmaliaCommonViewSettings> { get<AmaliaCommonViewModule>().settings }
}

/**
 * All Koin modules for the [AmaliaCommonViewModule] in a list
 */
public val commonViewModules: List<Module> = listOf(amaliaModule)
