/*
 * Builds a new DetailsViewStateConverter on every call, ignoring the scope and parameters, for use
 * as a dependency-injection factory.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import nl.garnolin.mcdpg.amalia.destination.games.feature.details.DetailsViewStateConverter

class ViewStateConverterFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return DetailsViewStateConverter()
    }
}
