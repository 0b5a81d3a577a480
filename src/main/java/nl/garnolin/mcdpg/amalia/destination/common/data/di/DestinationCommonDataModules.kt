/*
 * Declares the Koin definitions that expose the registered AmaliaDestinationCommonDataModule and
 * its settings. It bundles them into the list that the module returns from provideKoinModules.
 */
package nl.garnolin.mcdpg.amalia.destination.common.data.di

import nl.garnolin.mcdpg.amalia.destination.common.data.AmaliaDestinationCommonDataModule
import nl.garnolin.mcdpg.amalia.destination.common.data.AmaliaDestinationCommonDataSettings
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule =
    module {
        // The module is looked up in AmaliaModuleRegistry by class on first resolution and then
        // cached. Resolving it before registration throws IllegalStateException.
        single<AmaliaDestinationCommonDataModule> {
            (get<AmaliaModuleRegistry>()[AmaliaDestinationCommonDataModule::class] ?: error("No module registered for ${AmaliaDestinationCommonDataModule::class}")) as AmaliaDestinationCommonDataModule
        }

        factory<AmaliaDestinationCommonDataSettings> {
            // Each injection asks the cached module again, so it depends on the singleton lookup
            // above succeeding.
            get<AmaliaDestinationCommonDataModule>().settings
        }
    }

/**
 * Collects and provides the Koin modules declared in this file so that they can be registered to Amalia
 */
internal val destinationCommonDataModules: List<Module> =
    listOf(
        amaliaModule,
    )
