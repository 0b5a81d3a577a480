/*
 * Koin definition for DividerThemeData.Factory, which takes no dependencies.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.divider.DividerThemeData

internal class ThemeDividerFactory : (Scope, ParametersHolder) -> DividerThemeData.Factory {

    /**
     * Neither the scope nor the parameters are read, so each invocation simply constructs a new
     * factory.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): DividerThemeData.Factory = DividerThemeData.Factory()
}
