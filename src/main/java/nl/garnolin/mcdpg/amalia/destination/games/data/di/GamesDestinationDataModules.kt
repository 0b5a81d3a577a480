package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.destination.games.data.datastore.feedback.FeedbackRequestStateDataStore
import nl.garnolin.mcdpg.amalia.destination.games.data.datastore.report.GameStuckReportRequestDataStore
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
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameBundleConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameListItemConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePublicationGoneExceptionConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePublicationResultConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameShortBundleConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameShortBundlesConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameStatusDataConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.ImageConverter
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

internal val databaseModule =
    module {
        // Declared single so every consumer shares one open database, since each Room database
        // instance is costly to open. androidContext() throws unless Koin was started with an
        // Android context.
        single<GamePlayerStateDatabase> { GamePlayerStateDatabase.createDatabase(androidContext()) }
        // Factory: each injection asks the shared database for its DAO, so the DAO never outlives
        // or duplicates the database.
        factory<GamePlayerStateDao> { get<GamePlayerStateDatabase>().dao() }

        single<RecentlyPlayedGameDatabase> { RecentlyPlayedGameDatabase.createDatabase(androidContext()) }
        factory<RecentlyPlayedGameDao> { get<RecentlyPlayedGameDatabase>().dao() }

        // Its constructor arguments, presumably both legacy and new DAOs, are resolved from this
        // module at each injection, so all three databases must be declared here.
        factoryOf(::RecentlyPlayedGameDatabaseMigrationUsecase)

        single<GamesDestinationDatabase> { GamesDestinationDatabase.createDatabase(androidContext()) }
        factory<GamePublicationResultDao> { get<GamesDestinationDatabase>().publicationResultDao() }
        factory<GamePublicationProgressDao> { get<GamesDestinationDatabase>().publicationProgressDao() }
        factory<GamePublicationRecentlyPlayedDao> { get<GamesDestinationDatabase>().publicationRecentlyPlayedDao() }
        factoryOf(::GamePublicationRecentlyPlayedEntityFactory)
    }

internal val datastoreModule =
    module {
        // Factories: every injection builds a new wrapper, so any state must live in the
        // underlying store, not the instance.
        factoryOf(::FeedbackRequestStateDataStore)
        factoryOf(::GameStuckReportRequestDataStore)
    }

internal val domainModule =
    module {
        // Converters are rebuilt per injection; any converter needed by another one must also be
        // declared here.
        factoryOf(::ImageConverter)
        factoryOf(::GamePublicationGoneExceptionConverter)
        factoryOf(::GameBundleConverter)
        factoryOf(::GameShortBundleConverter)
        factoryOf(::GameShortBundlesConverter)
        factoryOf(::GameListItemConverter)
        factoryOf(::GameStatusDataConverter)
        factoryOf(::GamePublicationResultConverter)
    }
