/*
 * Koin definitions for the overlay: the registered module is looked up once, its settings are read
 * from it, and the style factory gets HardwareInfo.
 */
package nl.garnolin.mcdpg.amalia.overlay.di

import org.koin.dsl.module
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.overlay.AmaliaOverlayModule
import nl.garnolin.mcdpg.amalia.overlay.AmaliaOverlaySettings
import nl.garnolin.mcdpg.amalia.overlay.ui.style.AmaliaOverlayStyleFactory
import nl.garnolin.mcdpg.amalia.util.platform.device.HardwareInfo

private val amaliaModule = module {
    single<AmaliaOverlayModule> {
        // Throws IllegalStateException if the registry holds no AmaliaOverlayModule, so the module
        // must be registered before this is resolved.
        get<AmaliaModuleRegistry>().get(AmaliaOverlayModule::class)
            ?: throw IllegalStateException("No module registered for ${AmaliaOverlayModule::class}")
    }

    factory<AmaliaOverlaySettings> {
        get<AmaliaOverlayModule>().settings
    }
}

private val overlayUiModule = module {
    factory {
        AmaliaOverlayStyleFactory(get<HardwareInfo>())
    }
}

val overlayModules = listOf(
    amaliaModule,
    overlayUiModule
)
