/*
 * Builds a GamePlaylistsConverter that, like the featured converter, takes a GameListConverter
 * resolved from the Koin scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameListConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePlaylistsConverter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GamePlaylistsConverterFactory : (Scope, ParametersHolder) -> GamePlaylistsConverter {
    /**
     * The dependency chain is GameListItemConverter, then GameListConverter, then this converter;
     * a gap anywhere makes this lookup fail.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = GamePlaylistsConverter(
        gameListConverter = scope.get<GameListConverter>()
    )
}
