/*
 * Creates a GameListConverter whose per-item work is handed to a GameListItemConverter taken from
 * the scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameListConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameListItemConverter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GameListConverterFactory : (Scope, ParametersHolder) -> GameListConverter {
    /**
     * Both GameFeaturedConverterFactory and GamePlaylistsConverterFactory request the object built
     * here, so it sits in the middle of that chain.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = GameListConverter(
        gameListItemConverter = scope.get<GameListItemConverter>()
    )
}
