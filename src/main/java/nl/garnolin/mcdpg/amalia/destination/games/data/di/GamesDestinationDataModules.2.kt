package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.bff.network.client.http.AmaliaBffHttpClient
import nl.garnolin.mcdpg.amalia.destination.games.data.network.GamesDestinationBffApi
import nl.garnolin.mcdpg.amalia.destination.games.data.network.GamesDestinationBffBrandHeaderInterceptor
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.converter.MultiPartDataConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.network.environment.BffEnvironmentProvider
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf

/**
 * Koin module definitions to include key reference objects:
 * - [AmaliaBffHttpClient]
 * - [GamesDestinationBffApi]
 */
public val networkModule: Module.() -> Unit = {

    factoryOf(::BffEnvironmentProvider)
    factoryOf(::GamesDestinationBffBrandHeaderInterceptor)

    factory<AmaliaBffHttpClient>(AmaliaKoinQualifierDestinationGamesData.gamesDestinationBffHttpClient) { gamesDestinationBffHttpClientDefinition() }

    // Client API definition
    factory<GamesDestinationBffApi> { gamesDestinationBffApiDefinition() }

    factory {
        // Each injection builds a new GamesDestinationBffApi, because that binding is also a
        // factory, and derives a new Destination from it. Nothing is shared between injections.
        get<GamesDestinationBffApi>().Destination()
    }

    factory {
        get<GamesDestinationBffApi>().Publication()
    }

    factory {
        get<GamesDestinationBffApi>().News()
    }

    factory {
        // The same holds here: every Logs consumer gets its own api instance.
        get<GamesDestinationBffApi>().Logs()
    }

    factory {
        get<GamesDestinationBffApi>().DynamicTouchPoints()
    }

    factoryOf(::MultiPartDataConverter)
}
