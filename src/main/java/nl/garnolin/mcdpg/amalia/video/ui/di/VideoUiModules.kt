/*
 * Registers the video UI module taken from the registry as one shared instance, and reads its
 * settings anew from that module on each request. It also shares one fonts provider built from an
 * injected dependency.
 */
package nl.garnolin.mcdpg.amalia.video.ui.di

import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.video.ui.AmaliaVideoUiModule
import nl.garnolin.mcdpg.amalia.video.ui.view.fonts.AmaliaVideoUiFontsProvider
import org.koin.core.module.Module
import org.koin.dsl.module

internal val videoUiModules: List<Module> = listOf(
    module {
        single { get<AmaliaModuleRegistry>().require<AmaliaVideoUiModule>() }
        factory { get<AmaliaVideoUiModule>().settings }
        single { AmaliaVideoUiFontsProvider(get()) }
    }
)
