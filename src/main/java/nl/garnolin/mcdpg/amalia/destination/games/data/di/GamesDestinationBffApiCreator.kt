/*
 * Builds the GamesDestinationBffApi from an HTTP client chosen by qualifier and a
 * MultiPartDataConverter.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.bff.network.client.http.AmaliaBffHttpClient
import nl.garnolin.mcdpg.amalia.destination.games.data.network.GamesDestinationBffApi
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.converter.MultiPartDataConverter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GamesDestinationBffApiCreator : (Scope, ParametersHolder) -> GamesDestinationBffApi {
    /**
     * The qualifier gamesDestinationBffHttpClient selects a specific AmaliaBffHttpClient
     * definition, such as the one GamesDestinationBffHttpClientCreator produces, rather than any
     * unqualified client of that type.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = GamesDestinationBffApi(
        amaliaBffHttpClient = scope.get<AmaliaBffHttpClient>(
            qualifier = AmaliaKoinQualifierDestinationGamesData.gamesDestinationBffHttpClient
        ),
        multiPartDataConverter = scope.get<MultiPartDataConverter>()
    )
}
