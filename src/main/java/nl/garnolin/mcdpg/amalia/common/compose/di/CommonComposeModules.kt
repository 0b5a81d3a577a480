/*
 * Declares Koin modules: the registered common Compose module as a singleton, its settings read
 * per request, and a snackbar visuals factory built per request from the string provider.
 */
package nl.garnolin.mcdpg.amalia.common.compose.di

import org.koin.dsl.module

import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.compose.AmaliaCommonComposeModule
import nl.garnolin.mcdpg.amalia.common.compose.AmaliaCommonComposeSettings
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.AmaliaSnackbarVisualsFactory
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry

private val amaliaModule = module {
    // Throws via error when the registry holds nothing for this class; the lookup runs once per
    // Koin instance.
    single<AmaliaCommonComposeModule> {
        (get<AmaliaModuleRegistry>()
            .get(AmaliaCommonComposeModule::class)
            ?: error("No module registered for ${AmaliaCommonComposeModule::class}")) as AmaliaCommonComposeModule
    }

    factory<AmaliaCommonComposeSettings> { get<AmaliaCommonComposeModule>().settings }
}

private val snackbarModule = module {
    factory<AmaliaSnackbarVisualsFactory> { AmaliaSnackbarVisualsFactory(get<StringProvider>()) }
}

val commonComposeModules = listOf(amaliaModule, snackbarModule)
