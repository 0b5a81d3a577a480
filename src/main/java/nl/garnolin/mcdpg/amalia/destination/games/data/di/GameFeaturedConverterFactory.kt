/*
 * Wires a GameFeaturedConverter on top of the shared GameListConverter, resolved from the Koin
 * scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameFeaturedConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameListConverter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GameFeaturedConverterFactory : (Scope, ParametersHolder) -> GameFeaturedConverter {
    /**
     * GameListConverter is itself built by GameListConverterFactory from a GameListItemConverter,
     * so that definition must resolve too.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = GameFeaturedConverter(
        gameListConverter = scope.get<GameListConverter>()
    )
}
