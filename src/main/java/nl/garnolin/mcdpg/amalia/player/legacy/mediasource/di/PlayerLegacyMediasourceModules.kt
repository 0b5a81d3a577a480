package nl.garnolin.mcdpg.amalia.player.legacy.mediasource.di

import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.AmaliaPlayerLegacyMediasourceModule
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule = module {
    // Looked up when first resolved; a module missing from the registry fails there.
    single<AmaliaPlayerLegacyMediasourceModule> {
        get<AmaliaModuleRegistry>().get(AmaliaPlayerLegacyMediasourceModule::class)
            ?: error("No module registered for ${AmaliaPlayerLegacyMediasourceModule::class}")
    }
    // A factory, so each lookup reads the settings from the registered module again.
    factory { get<AmaliaPlayerLegacyMediasourceModule>().settings }
}

val playerLegacyMediasourceModules: List<Module> = listOf(amaliaModule)
