/*
 * Registers the games destination data layer with Koin and exposes it as one list of modules. The
 * games data module is resolved once from the Amalia module registry, and its settings are re-read
 * from it on each injection. Each database is a singleton, and its DAO factories read from that
 * one instance. Network APIs, data stores and use case helpers are factories, so each injection
 * gets a new object. The domain, use case and reporting modules take their declarations from the
 * referenced lambdas and definitions.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import android.content.Context
import nl.garnolin.mcdpg.amalia.bff.network.client.http.AmaliaBffHttpClient
import nl.garnolin.mcdpg.amalia.destination.games.data.AmaliaDestinationGamesDataModule
import nl.garnolin.mcdpg.amalia.destination.games.data.AmaliaDestinationGamesDataSettings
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
import nl.garnolin.mcdpg.amalia.destination.games.data.network.GamesDestinationBffApi
import nl.garnolin.mcdpg.amalia.destination.games.data.network.GamesDestinationBffBrandHeaderInterceptor
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.converter.MultiPartDataConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.network.environment.BffEnvironmentProvider
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.util.GameDetailsWithStateEnricher
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.util.text.GameStatusDataTextFormatter
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

private val amaliaModule =
    module {
        single<AmaliaDestinationGamesDataModule> {
            // The registry is keyed by class, and the lookup yields null when no module was
            // registered for that key.
            val module = get<AmaliaModuleRegistry>()[AmaliaDestinationGamesDataModule::class]
            // Fails fast with a message naming the missing class; the cast then narrows the
            // registry value, so an entry of another type raises a cast error when resolved.
            checkNotNull(module) { "No module registered for ${AmaliaDestinationGamesDataModule::class}" }
                as AmaliaDestinationGamesDataModule
        }

        factory<AmaliaDestinationGamesDataSettings> {
            // Declared as a factory, so each injection reads the settings from the singleton
            // module at that moment.
            get<AmaliaDestinationGamesDataModule>().settings
        }
    }

/**
 * Koin module definitions to include key reference objects:
 * - [AmaliaBffHttpClient]
 * - [GamesDestinationBffApi]
 */
private val networkModuleDeclaration: Module.() -> Unit = {

    factoryOf(::BffEnvironmentProvider)
    factoryOf(::GamesDestinationBffBrandHeaderInterceptor)

    factory<AmaliaBffHttpClient>(AmaliaKoinQualifierDestinationGamesData.gamesDestinationBffHttpClient) {
        // Forwards both the Koin scope and the caller's parameters (it) to the creator, so callers
        // can pass parameters when resolving this qualified client.
        GamesDestinationBffHttpClientCreator(this, it)
    }

    // Client API definition
    factory<GamesDestinationBffApi> { GamesDestinationBffApiCreator(this, it) }

    factory {
        // This get passes no parameters, so the creator receives an empty parameter holder. A new
        // API is built on every injection of this part.
        get<GamesDestinationBffApi>().Destination()
    }

    factory {
        get<GamesDestinationBffApi>().Publication()
    }

    factory {
        get<GamesDestinationBffApi>().News()
    }

    factory {
        get<GamesDestinationBffApi>().Logs()
    }

    factory {
        get<GamesDestinationBffApi>().DynamicTouchPoints()
    }

    factoryOf(::MultiPartDataConverter)
}

/**
 * With createdAtStart false, these definitions are built only on first resolution.
 */
private val networkModule = module(createdAtStart = false, moduleDeclaration = networkModuleDeclaration)

private val databaseModule =
    module {
        // Single, so the database is opened once from the Android Context, which must already be
        // resolvable in Koin.
        single<GamePlayerStateDatabase> {
            GamePlayerStateDatabase.create(get<Context>())
        }

        factory<GamePlayerStateDao> {
            // A factory, but every DAO comes from the same database instance.
            get<GamePlayerStateDatabase>().gamePlayerStateDao()
        }

        single<RecentlyPlayedGameDatabase> {
            RecentlyPlayedGameDatabase.create(get<Context>())
        }

        factory<RecentlyPlayedGameDao> {
            get<RecentlyPlayedGameDatabase>().recentlyPlayedGameDao()
        }

        // One shared instance backs the result, progress and recently played DAOs below.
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

        // The constructor dependencies are resolved from this graph on each injection.
        factoryOf(::GamePublicationRecentlyPlayedEntityFactory)
    }

/**
 * Both data stores are rebuilt per injection, and their dependencies are resolved lazily.
 */
private val datastoreModule =
    module(createdAtStart = false) {
        factoryOf(::FeedbackRequestStateDataStore)
        factoryOf(::GameStuckReportRequestDataStore)
    }

// Converters are rebuilt per injection; any converter needed by another one must also be
// declared there.
private val domainModule = module(createdAtStart = false, moduleDeclaration = DomainModuleLambda)

private val usecaseUtilModule =
    module(createdAtStart = false) {
        factoryOf(::GameDetailsWithStateEnricher)
        // Supplies a prebuilt definition object instead of an inline lambda.
        factory<GameStatusDataTextFormatter>(definition = GameStatusDataTextFormatterDefinition())
    }

private val usecaseModule = module(createdAtStart = false, moduleDeclaration = UsecaseModuleDefinition)

/**
 * Callers load this whole list into Koin, so any module dropped from it leaves its types
 * unresolvable.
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
