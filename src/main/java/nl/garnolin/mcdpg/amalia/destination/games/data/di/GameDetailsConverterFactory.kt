/*
 * Creates a GameDetailsConverter by pulling an ImageConverter and the
 * AmaliaDestinationGamesDataSettings from the Koin scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.destination.games.data.AmaliaDestinationGamesDataSettings
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameDetailsConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.ImageConverter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GameDetailsConverterFactory : (Scope, ParametersHolder) -> GameDetailsConverter {
    /**
     * Both dependencies must already be defined in the scope; Koin throws on lookup if either is
     * absent, and no converter is built.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = GameDetailsConverter(
        imageConverter = scope.get<ImageConverter>(),
        destinationSettings = scope.get<AmaliaDestinationGamesDataSettings>()
    )
}
