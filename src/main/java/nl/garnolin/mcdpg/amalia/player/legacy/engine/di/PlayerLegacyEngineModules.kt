package nl.garnolin.mcdpg.amalia.player.legacy.engine.di

import nl.garnolin.mcdpg.amalia.player.legacy.engine.AmaliaPlayerLegacyEngineModule
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule = module {
    // Looked up when first resolved; a module missing from the registry fails there.
    single<AmaliaPlayerLegacyEngineModule> {
        get<AmaliaModuleRegistry>().get(AmaliaPlayerLegacyEngineModule::class)
            ?: error("No module registered for ${AmaliaPlayerLegacyEngineModule::class}")
    }
    // A factory, so each lookup reads the settings from the registered module again.
    factory { get<AmaliaPlayerLegacyEngineModule>().settings }
}

val playerLegacyEngineModules: List<Module> = listOf(amaliaModule)
