/*
 * Declares the Koin definitions for the assets layer and gathers them into one list for startup.
 * The assets module instance is fetched from a module registry, and most other definitions resolve
 * their constructor arguments from the container.
 */
package nl.garnolin.mcdpg.amalia.assets.di

import nl.garnolin.mcdpg.amalia.assets.AmaliaAssetsModule
import nl.garnolin.mcdpg.amalia.assets.AmaliaContentDescriptionFormatter
import nl.garnolin.mcdpg.amalia.assets.AmaliaFontRepository
import nl.garnolin.mcdpg.amalia.assets.AmaliaResourceProvider
import nl.garnolin.mcdpg.amalia.assets.AmaliaResources
import nl.garnolin.mcdpg.amalia.assets.strings.AmaliaStringProviderFactory
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule: Module =
    module {
        // Resolved once and cached. If the registry returns null, error throws
        // IllegalStateException when this is first resolved.
        single {
            // The assets module must have been registered with the registry beforehand
            (get<AmaliaModuleRegistry>().get(AmaliaAssetsModule::class)
                ?: error("No module registered for ${AmaliaAssetsModule::class}")) as AmaliaAssetsModule
        }
        factory {
            // Settings are read from the cached module on every resolution rather than being
            // stored separately.
            get<AmaliaAssetsModule>().settings
        }
    }

private val assetModule: Module =
    module {
        factory {
            AmaliaResources(get())
        }
        single {
            // A single instance, so every consumer shares the same font repository.
            AmaliaFontRepository(get())
        }
    }

private val helperModule: Module =
    module {
        factory {
            AmaliaResourceProvider(get())
        }
        factory {
            AmaliaContentDescriptionFormatter(get())
        }
    }

private val stringProviderModule: Module =
    module {
        factory {
            AmaliaStringProviderFactory()
        }
        factory {
            get<AmaliaStringProviderFactory>().createFromSettings(get())
        }
    }

/**
 * Definitions resolve lazily on first get, so the registry only needs to hold the assets module by
 * then.
 */
val assetsModules: List<Module> =
    listOf(
        amaliaModule,
        assetModule,
        stringProviderModule,
        helperModule
    )
