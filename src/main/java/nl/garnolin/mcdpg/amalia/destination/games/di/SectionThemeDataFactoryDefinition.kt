/*
 * Builds a SectionThemeData.Factory as a Koin definition function from a ColorFactory and a
 * FontFamilyFactory, both resolved from the scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import nl.garnolin.mcdpg.amalia.destination.games.theme.ColorFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.section.SectionThemeData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SectionThemeDataFactoryDefinition :
    Function2<Scope, ParametersHolder, SectionThemeData.Factory> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): SectionThemeData.Factory {
        // The color factory precedes the font factory, matching this constructor's positional
        // order; parametersHolder is not read.
        return SectionThemeData.Factory(
            scope.get(clazz = ColorFactory::class),
            scope.get(clazz = FontFamilyFactory::class)
        )
    }
}
