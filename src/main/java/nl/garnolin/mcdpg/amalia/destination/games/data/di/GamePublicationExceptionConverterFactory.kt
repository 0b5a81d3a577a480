/*
 * Creates a GamePublicationExceptionConverter from two converters resolved from the scope: an
 * AmaliaBffResponseHttpErrorTypedConverter from the shared BFF client library and a
 * GamePublicationGoneExceptionConverter.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.bff.network.client.converter.AmaliaBffResponseHttpErrorTypedConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePublicationExceptionConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePublicationGoneExceptionConverter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GamePublicationExceptionConverterFactory : (Scope, ParametersHolder) -> GamePublicationExceptionConverter {
    /**
     * The typed HTTP error converter is resolved before the gone exception converter, following
     * the order of the named arguments, so a missing first definition hides any problem with the
     * second.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = GamePublicationExceptionConverter(
        responseHttpErrorTypedConverter = scope.get<AmaliaBffResponseHttpErrorTypedConverter>(),
        gamePublicationGoneExceptionConverter = scope.get<GamePublicationGoneExceptionConverter>()
    )
}
