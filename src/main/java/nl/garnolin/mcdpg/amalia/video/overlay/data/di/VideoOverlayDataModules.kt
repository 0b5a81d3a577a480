/*
 * Registers the overlay data layer in Koin: the module as a registry singleton, and its settings
 * and repository as factories.
 */
package nl.garnolin.mcdpg.amalia.video.overlay.data.di

import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.video.overlay.data.AmaliaVideoOverlayDataModule
import nl.garnolin.mcdpg.amalia.video.overlay.data.repository.AmaliaVideoOverlayRepository
import org.koin.core.module.Module
import org.koin.dsl.module

internal val videoOverlayDataModules: List<Module> = listOf(
    module {
        single { get<AmaliaModuleRegistry>().require<AmaliaVideoOverlayDataModule>() }
        factory { get<AmaliaVideoOverlayDataModule>().settings }
        // Nothing in this module defines VideoApi, so another loaded Koin module must provide it.
        factory { AmaliaVideoOverlayRepository(get()) }
    }
)
