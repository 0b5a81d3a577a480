package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.destination.games.data.AmaliaDestinationGamesDataModule
import nl.garnolin.mcdpg.amalia.destination.games.data.AmaliaDestinationGamesDataSettings
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import org.koin.dsl.module

/** The registered [AmaliaDestinationGamesDataModule] and its settings, as GamesDestinationDataModules.3 declares them. */
internal val gamesDestinationDataSettingsModule =
    module {
        single<AmaliaDestinationGamesDataModule> {
            checkNotNull(get<AmaliaModuleRegistry>()[AmaliaDestinationGamesDataModule::class]) {
                "No module registered for ${AmaliaDestinationGamesDataModule::class}"
            }
        }
        factory<AmaliaDestinationGamesDataSettings> { get<AmaliaDestinationGamesDataModule>().settings }
    }
