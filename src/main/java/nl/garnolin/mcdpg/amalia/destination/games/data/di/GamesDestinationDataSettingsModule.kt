package nl.garnolin.mcdpg.amalia.destination.games.data.di

import android.content.Context
import nl.garnolin.mcdpg.amalia.destination.games.data.AmaliaDestinationGamesDataModule
import nl.garnolin.mcdpg.amalia.destination.games.data.AmaliaDestinationGamesDataSettings
import nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.playerstate.GamePlayerStateDao
import nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.playerstate.GamePlayerStateDatabase
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaClearGamePlayerStateUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaUpdateGamePlayerStateUsecase
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * The part of gamesDestinationDataModule (GamesDestinationDataModules.3) whose classes are in the
 * build: the registered [AmaliaDestinationGamesDataModule] and its settings, and the legacy player
 * state database with its use cases. The rest joins as the data layer compiles.
 */
internal val gamesDestinationDataSettingsModule =
    module {
        single<AmaliaDestinationGamesDataModule> {
            checkNotNull(get<AmaliaModuleRegistry>()[AmaliaDestinationGamesDataModule::class]) {
                "No module registered for ${AmaliaDestinationGamesDataModule::class}"
            }
        }
        factory<AmaliaDestinationGamesDataSettings> { get<AmaliaDestinationGamesDataModule>().settings }

        single<GamePlayerStateDatabase> { GamePlayerStateDatabase.create(get<Context>()) }
        factory<GamePlayerStateDao> { get<GamePlayerStateDatabase>().gamePlayerStateDao() }
        factoryOf(::AmaliaUpdateGamePlayerStateUsecase)
        factoryOf(::AmaliaClearGamePlayerStateUsecase)
    }
