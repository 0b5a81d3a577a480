/*
 * Builds a DynamicBundleThemeData.Factory as a Koin definition function, resolving its font and
 * color factories from the given scope each time it is invoked.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import nl.garnolin.mcdpg.amalia.destination.games.theme.ColorFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.dynamictouchpoint.DynamicBundleThemeData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DynamicBundleThemeDataFactoryDefinition :
    Function2<Scope, ParametersHolder, DynamicBundleThemeData.Factory> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): DynamicBundleThemeData.Factory {
        // The font factory goes first and the color factory second, matching this constructor's
        // positional parameters; swapping them would not compile if the types differ.
        // parametersHolder is not read.
        return DynamicBundleThemeData.Factory(
            scope.get(clazz = FontFamilyFactory::class),
            scope.get(clazz = ColorFactory::class)
        )
    }
}
