package nl.garnolin.mcdpg.amalia.player.legacy.state.di

import nl.garnolin.mcdpg.amalia.player.legacy.state.AmaliaPlayerLegacyStateModule
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule = module {
    // Looked up when first resolved; a module missing from the registry fails there.
    single<AmaliaPlayerLegacyStateModule> {
        get<AmaliaModuleRegistry>().get(AmaliaPlayerLegacyStateModule::class)
            ?: error("No module registered for ${AmaliaPlayerLegacyStateModule::class}")
    }
    // A factory, so each lookup reads the settings from the registered module again.
    factory { get<AmaliaPlayerLegacyStateModule>().settings }
}

val playerLegacyStateModules: List<Module> = listOf(amaliaModule)
