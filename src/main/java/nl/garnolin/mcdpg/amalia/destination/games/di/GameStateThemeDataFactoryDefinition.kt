/*
 * Builds a GameStateThemeData.Factory as a Koin definition function, giving it only a
 * FontFamilyFactory resolved from the scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.gamestate.GameStateThemeData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GameStateThemeDataFactoryDefinition :
    Function2<Scope, ParametersHolder, GameStateThemeData.Factory> {
    /**
     * Each call creates a new factory, and parametersHolder is unused.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GameStateThemeData.Factory {
        return GameStateThemeData.Factory(
            scope.get(clazz = FontFamilyFactory::class)
        )
    }
}
