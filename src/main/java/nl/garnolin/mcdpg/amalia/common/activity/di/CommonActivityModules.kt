/*
 * Builds the Koin definitions for the common activity module. A singleton looks up the registered
 * AmaliaCommonActivityModule in AmaliaModuleRegistry, and a factory reads the settings from that
 * singleton. Resolving the settings therefore throws unless the module was registered first.
 */
package nl.garnolin.mcdpg.amalia.common.activity.di

import nl.garnolin.mcdpg.amalia.common.activity.AmaliaCommonActivityModule
import nl.garnolin.mcdpg.amalia.common.activity.AmaliaCommonActivitySettings
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule =
    module {
        single<AmaliaCommonActivityModule> {
            // The module instance is owned by the registry; fail if it was never registered
            val module = get<AmaliaModuleRegistry>().get(AmaliaCommonActivityModule::class)
                ?: error("No module registered for ${AmaliaCommonActivityModule::class}")
            module as AmaliaCommonActivityModule
        }

        // Because this is a factory, it is re-run on every injection, but it delegates to the
        // singleton, so the registry is queried only once.
        factory<AmaliaCommonActivitySettings> {
            get<AmaliaCommonActivityModule>().settings
        }
    }

/**
 * This is the list that AmaliaCommonActivityModule.provideKoinModules returns.
 */
internal val commonActivityModules: List<Module> = listOf(amaliaModule)
