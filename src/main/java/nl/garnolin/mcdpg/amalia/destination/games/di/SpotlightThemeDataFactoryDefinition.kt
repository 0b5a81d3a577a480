/*
 * Builds a SpotlightThemeData.Factory as a Koin definition function from three dependencies
 * resolved from the scope: a ColorFactory, a FontFamilyFactory and the common
 * ScreenSizeDimensionProvider.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import nl.garnolin.mcdpg.amalia.common.compose.screensize.ScreenSizeDimensionProvider
import nl.garnolin.mcdpg.amalia.destination.games.theme.ColorFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.spotlight.SpotlightThemeData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SpotlightThemeDataFactoryDefinition :
    Function2<Scope, ParametersHolder, SpotlightThemeData.Factory> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): SpotlightThemeData.Factory {
        // The arguments are positional in the order color, font, then screen-size provider. Koin's
        // get throws if any of them is not registered, which makes the whole definition fail.
        return SpotlightThemeData.Factory(
            scope.get(clazz = ColorFactory::class),
            scope.get(clazz = FontFamilyFactory::class),
            scope.get(clazz = ScreenSizeDimensionProvider::class)
        )
    }
}
