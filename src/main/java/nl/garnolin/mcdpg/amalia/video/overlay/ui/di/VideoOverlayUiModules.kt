package nl.garnolin.mcdpg.amalia.video.overlay.ui.di

import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.video.overlay.ui.AmaliaVideoOverlayUiModule
import org.koin.core.module.Module
import org.koin.dsl.module

private val videoOverlayUiModule: Module = module {
    single { get<AmaliaModuleRegistry>().require<AmaliaVideoOverlayUiModule>() }
    factory { get<AmaliaVideoOverlayUiModule>().settings }
}

internal fun getVideoOverlayUiModules(): List<Module> = listOf(videoOverlayUiModule)
