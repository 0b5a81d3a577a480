package nl.garnolin.mcdpg.amalia.player.legacy.engine.di

import nl.garnolin.mcdpg.amalia.player.legacy.engine.AmaliaPlayerLegacyEngineModule
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy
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

private val playerModule = module {
    // The legacy pool is process-wide; the compat layer reaches it and its player factory here.
    single { PlayerManagerPoolLegacy }
    factory { PlayerManagerLegacy.Factory() }
}

val playerLegacyEngineModules: List<Module> = listOf(amaliaModule, playerModule)
