/*
 * Builds a GameItemThemeData.Factory as a Koin definition function from a ColorFactory and a
 * FontFamilyFactory resolved from the scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import nl.garnolin.mcdpg.amalia.destination.games.theme.ColorFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.gameitem.GameItemThemeData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GameItemThemeDataFactoryDefinition :
    Function2<Scope, ParametersHolder, GameItemThemeData.Factory> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GameItemThemeData.Factory {
        // The color factory is passed before the font factory to match this constructor's
        // parameter order; lookup parameters are ignored.
        return GameItemThemeData.Factory(
            scope.get(clazz = ColorFactory::class),
            scope.get(clazz = FontFamilyFactory::class)
        )
    }
}
