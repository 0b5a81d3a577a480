/*
 * Builds a GameStatusDataTextFormatter as a Koin definition, a function of scope and parameters,
 * pulling AmaliaSdkSettings from the resolving scope, which must already hold that binding or
 * resolution fails.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.util.text.GameStatusDataTextFormatter
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings

internal class GameStatusDataTextFormatterDefinition : Function2<Scope, ParametersHolder, GameStatusDataTextFormatter> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): GameStatusDataTextFormatter = GameStatusDataTextFormatter(scope.get<AmaliaSdkSettings>())
}
