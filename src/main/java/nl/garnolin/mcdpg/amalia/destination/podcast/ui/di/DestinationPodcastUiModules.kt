package nl.garnolin.mcdpg.amalia.destination.podcast.ui.di

import nl.garnolin.mcdpg.amalia.destination.podcast.ui.AmaliaDestinationPodcastUiModule
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.AmaliaDestinationPodcastUiSettings
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule =
    module {
        // Resolved on first injection; fails if the module was never registered.
        single<AmaliaDestinationPodcastUiModule> {
            checkNotNull(get<AmaliaModuleRegistry>()[AmaliaDestinationPodcastUiModule::class]) {
                "No module registered for ${AmaliaDestinationPodcastUiModule::class}"
            }
        }
        // Read from the module on each injection.
        factory<AmaliaDestinationPodcastUiSettings> { get<AmaliaDestinationPodcastUiModule>().settings }
    }

/** The podcast destination's UI definitions. */
fun getDestinationPodcastUiModules(): List<Module> =
    listOf(
        amaliaModule,
    )
