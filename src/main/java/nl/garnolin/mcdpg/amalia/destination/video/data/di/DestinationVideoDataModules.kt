package nl.garnolin.mcdpg.amalia.destination.video.data.di

import nl.garnolin.mcdpg.amalia.destination.video.data.AmaliaDestinationVideoDataModule
import nl.garnolin.mcdpg.amalia.destination.video.data.AmaliaDestinationVideoDataSettings
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import org.koin.dsl.module

private val amaliaModule =
    module {
        // Resolved on first injection; fails if the module was never registered.
        single<AmaliaDestinationVideoDataModule> {
            checkNotNull(get<AmaliaModuleRegistry>()[AmaliaDestinationVideoDataModule::class]) {
                "No module registered for ${AmaliaDestinationVideoDataModule::class}"
            }
        }
        // Read from the module on each injection.
        factory<AmaliaDestinationVideoDataSettings> { get<AmaliaDestinationVideoDataModule>().settings }
    }

/** The video destination's data definitions. */
val destinationVideoDataModules =
    listOf(
        amaliaModule,
    )
