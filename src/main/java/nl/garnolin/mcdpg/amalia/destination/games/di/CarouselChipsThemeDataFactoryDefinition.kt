/*
 * Builds a CarouselChipsThemeData.Factory for Koin. The class is shaped as a (Scope,
 * ParametersHolder) function so it can serve as a definition, and it resolves its only dependency,
 * a FontFamilyFactory, from the scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.carouselchip.CarouselChipsThemeData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CarouselChipsThemeDataFactoryDefinition :
    Function2<Scope, ParametersHolder, CarouselChipsThemeData.Factory> {
    /**
     * The parametersHolder is ignored, so any parameters passed at lookup time have no effect.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): CarouselChipsThemeData.Factory = CarouselChipsThemeData.Factory(
        scope.get(clazz = FontFamilyFactory::class)
    )
}
