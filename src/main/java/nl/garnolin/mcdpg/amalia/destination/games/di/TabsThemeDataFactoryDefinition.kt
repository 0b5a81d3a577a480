/*
 * Builds a TabsThemeData.Factory as a Koin definition function, resolving a FontFamilyFactory and
 * a ColorFactory from the given scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import nl.garnolin.mcdpg.amalia.destination.games.theme.ColorFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.tab.TabsThemeData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class TabsThemeDataFactoryDefinition :
    Function2<Scope, ParametersHolder, TabsThemeData.Factory> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): TabsThemeData.Factory {
        // The font factory is first and the color factory second, following this constructor;
        // parametersHolder is ignored.
        return TabsThemeData.Factory(
            scope.get(clazz = FontFamilyFactory::class),
            scope.get(clazz = ColorFactory::class)
        )
    }
}
