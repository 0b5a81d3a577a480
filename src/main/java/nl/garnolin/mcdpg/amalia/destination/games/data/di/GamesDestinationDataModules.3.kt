package nl.garnolin.mcdpg.amalia.destination.games.data.di

import android.content.Context
import nl.garnolin.mcdpg.amalia.destination.games.data.AmaliaDestinationGamesDataModule
import nl.garnolin.mcdpg.amalia.destination.games.data.AmaliaDestinationGamesDataSettings
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.GamesDestinationDatabase
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.progress.GamePublicationProgressDao
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.recentlyplayed.GamePublicationRecentlyPlayedDao
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.recentlyplayed.GamePublicationRecentlyPlayedEntityFactory
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.result.GamePublicationResultDao
import nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.playerstate.GamePlayerStateDao
import nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.playerstate.GamePlayerStateDatabase
import nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.recentlyplayed.RecentlyPlayedGameDao
import nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.recentlyplayed.RecentlyPlayedGameDatabase
import nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.recentlyplayed.RecentlyPlayedGameDatabaseMigrationUsecase
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

private val amaliaModule =
    module {
        single<AmaliaDestinationGamesDataModule> {
            // The registry lookup may return null. checkNotNull fails on first resolution with an
            // IllegalStateException naming the missing class. As a single, the lookup and cast run
            // once per Koin container.
            val module = get<AmaliaModuleRegistry>()[AmaliaDestinationGamesDataModule::class]
            checkNotNull(module) { "No module registered for ${AmaliaDestinationGamesDataModule::class}" }
                as AmaliaDestinationGamesDataModule
        }

        // This is a factory, so each injection reads settings from the registered module instead
        // of keeping a copy.
        factory<AmaliaDestinationGamesDataSettings> {
            get<AmaliaDestinationGamesDataModule>().settings
        }
    }

/**
 * With createdAtStart = false, nothing here is built at Koin start. Each definition is created on
 * first resolution.
 */
private val networkModule = module(createdAtStart = false, moduleDeclaration = networkModuleDeclaration)

private val databaseModule =
    module {
        // Each database is a single, so every DAO factory below hands out a DAO from the same
        // shared database instance. Only the DAO object is rebuilt per injection.
        single<GamePlayerStateDatabase> {
            GamePlayerStateDatabase.create(get<Context>())
        }

        factory<GamePlayerStateDao> {
            get<GamePlayerStateDatabase>().gamePlayerStateDao()
        }

        single<RecentlyPlayedGameDatabase> {
            RecentlyPlayedGameDatabase.create(get<Context>())
        }

        factory<RecentlyPlayedGameDao> {
            get<RecentlyPlayedGameDatabase>().recentlyPlayedGameDao()
        }

        factoryOf(::RecentlyPlayedGameDatabaseMigrationUsecase)

        single<GamesDestinationDatabase> {
            GamesDestinationDatabase.create(get<Context>())
        }

        factory<GamePublicationResultDao> {
            get<GamesDestinationDatabase>().gamePublicationResultDao()
        }

        factory<GamePublicationProgressDao> {
            get<GamesDestinationDatabase>().gamePublicationProgressDao()
        }

        factory<GamePublicationRecentlyPlayedDao> {
            get<GamesDestinationDatabase>().gamePublicationRecentlyPlayedDao()
        }

        factoryOf(::GamePublicationRecentlyPlayedEntityFactory)
    }

private val datastoreModule = module(createdAtStart = false, moduleDeclaration = datastoreModuleDeclaration)
private val domainModule = module(createdAtStart = false, moduleDeclaration = domainModuleDeclaration)
private val usecaseUtilModule = module(createdAtStart = false, moduleDeclaration = usecaseUtilModuleDeclaration)
private val usecaseModule = module(createdAtStart = false, moduleDeclaration = usecaseModuleDeclaration)
private val reportingModule = module(createdAtStart = false, moduleDeclaration = reportingModuleDeclaration)

/**
 * Definitions resolve lazily at get() time, so a module may depend on types declared in any other
 * module in this list.
 */
val gamesDestinationDataModule: List<Module> =
    listOf(
        amaliaModule,
        networkModule,
        databaseModule,
        datastoreModule,
        domainModule,
        usecaseUtilModule,
        usecaseModule,
        reportingModule,
    )
