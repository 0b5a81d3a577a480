package nl.garnolin.mcdpg.amalia.player.modern.core.di

import nl.garnolin.mcdpg.amalia.player.modern.core.AmaliaPlayerModernCoreModule
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule = module {
    // Looked up when first resolved; a module missing from the registry fails there.
    single<AmaliaPlayerModernCoreModule> {
        get<AmaliaModuleRegistry>().get(AmaliaPlayerModernCoreModule::class)
            ?: error("No module registered for ${AmaliaPlayerModernCoreModule::class}")
    }
    // A factory, so each lookup reads the settings from the registered module again.
    factory { get<AmaliaPlayerModernCoreModule>().settings }
}

val playerModernCoreModules: List<Module> = listOf(amaliaModule)
