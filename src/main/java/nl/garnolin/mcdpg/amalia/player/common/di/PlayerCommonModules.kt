package nl.garnolin.mcdpg.amalia.player.common.di

import android.content.Context
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.player.common.AmaliaPlayerCommonModule
import nl.garnolin.mcdpg.amalia.player.common.exception.AmaliaNetworkExceptionMapper
import nl.garnolin.mcdpg.amalia.player.common.packagevalidator.MediaBrowserPackageValidator
import org.koin.dsl.module

private val amaliaModule =
    module {
        /**
         * Provides the Amalia player common module, looked up in the module registry.
         */
        single {
            // Looked up once and cached as a single. If the module is not registered when first
            // resolved, resolution throws instead of returning null. Settings are read from this
            // same instance.
            get<AmaliaModuleRegistry>()
                .get(AmaliaPlayerCommonModule::class)
                ?: throw IllegalStateException("No module registered for ${AmaliaPlayerCommonModule::class}")
        }
        /**
         * Provides the module settings, retrieved from the Amalia module.
         */
        factory { get<AmaliaPlayerCommonModule>().settings }
    }

private val packageValidatorModule =
    module {
        // A new validator is made on each injection. A Context must be declared in another loaded
        // Koin module.
        factory {
            MediaBrowserPackageValidator(get<Context>())
        }
    }

private val mapperModule =
    module {
        // A new mapper is made on each injection, so no state is shared.
        factory {
            AmaliaNetworkExceptionMapper()
        }
    }

/**
 * List of all modules required for the player common feature.
 */
val playerCommonModules =
    listOf(
        amaliaModule,
        packageValidatorModule,
        mapperModule,
    )
