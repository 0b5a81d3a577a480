/*
 * Builds a ToolbarThemeData.Factory as a Koin definition function, resolving its font and color
 * factories from the scope each time it is invoked.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import nl.garnolin.mcdpg.amalia.destination.games.theme.ColorFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.toolbar.ToolbarThemeData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ToolbarThemeDataFactoryDefinition :
    Function2<Scope, ParametersHolder, ToolbarThemeData.Factory> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ToolbarThemeData.Factory {
        // The font factory comes first and the color factory second, matching this constructor's
        // parameter order; lookup parameters in parametersHolder are not used.
        return ToolbarThemeData.Factory(
            scope.get(clazz = FontFamilyFactory::class),
            scope.get(clazz = ColorFactory::class)
        )
    }
}
