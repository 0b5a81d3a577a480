/*
 * Registers the video data module in Koin. The module instance is a singleton taken from the
 * registry, and its settings are resolved again on each request.
 */
package nl.garnolin.mcdpg.amalia.video.data.di

import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.video.data.AmaliaVideoDataModule
import org.koin.core.module.Module
import org.koin.dsl.module

internal val videoDataModules: List<Module> = listOf(
    module {
        single { get<AmaliaModuleRegistry>().require<AmaliaVideoDataModule>() }
        factory { get<AmaliaVideoDataModule>().settings }
    }
)
