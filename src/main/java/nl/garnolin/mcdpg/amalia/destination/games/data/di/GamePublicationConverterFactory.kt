/*
 * Produces a GamePublicationConverter whose only dependency is an ImageConverter resolved from the
 * scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePublicationConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.ImageConverter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GamePublicationConverterFactory : (Scope, ParametersHolder) -> GamePublicationConverter {
    /**
     * This object is public, unlike several of its sibling factories, so code outside the module
     * can reference it.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = GamePublicationConverter(
        imageConverter = scope.get<ImageConverter>()
    )
}
