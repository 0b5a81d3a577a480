package nl.garnolin.mcdpg.amalia.video.modern.ui.di

import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.video.modern.ui.AmaliaVideoModernUiModule
import org.koin.core.module.Module
import org.koin.dsl.module

private val videoModernUiModule: Module = module {
    single { get<AmaliaModuleRegistry>().require<AmaliaVideoModernUiModule>() }
    factory { get<AmaliaVideoModernUiModule>().settings }
}

internal fun getVideoModernUiModules(): List<Module> = listOf(videoModernUiModule)
