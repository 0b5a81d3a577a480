/*
 * Builds a DialogThemeData.Factory as a Koin definition function from a ColorFactory and a
 * FontFamilyFactory, both resolved from the scope on each call.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import nl.garnolin.mcdpg.amalia.destination.games.theme.ColorFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.dialog.DialogThemeData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DialogThemeDataFactoryDefinition :
    Function2<Scope, ParametersHolder, DialogThemeData.Factory> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): DialogThemeData.Factory {
        // Here the color factory comes first, unlike in the coach-mark definition; the order
        // follows this constructor's parameters. parametersHolder is unused.
        return DialogThemeData.Factory(
            scope.get(clazz = ColorFactory::class),
            scope.get(clazz = FontFamilyFactory::class)
        )
    }
}
