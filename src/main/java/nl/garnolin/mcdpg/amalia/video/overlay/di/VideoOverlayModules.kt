/*
 * Registers the video overlay module in Koin as a singleton taken from the registry, with its
 * settings resolved again on each request.
 */
package nl.garnolin.mcdpg.amalia.video.overlay.di

import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.video.overlay.AmaliaVideoOverlayModule
import org.koin.core.module.Module
import org.koin.dsl.module

internal val videoOverlayModules: List<Module> = listOf(
    module {
        single { get<AmaliaModuleRegistry>().require<AmaliaVideoOverlayModule>() }
        factory { get<AmaliaVideoOverlayModule>().settings }
    }
)
