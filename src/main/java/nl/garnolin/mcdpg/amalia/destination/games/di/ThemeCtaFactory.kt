/*
 * Koin definition that assembles a CtaThemeData.Factory from the ColorFactory and
 * FontFamilyFactory registered in the calling scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import nl.garnolin.mcdpg.amalia.destination.games.theme.ColorFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.cta.CtaThemeData

internal class ThemeCtaFactory : (Scope, ParametersHolder) -> CtaThemeData.Factory {
    /**
     * Both helpers are looked up by type with no qualifier, colorFactory before fontFamilyFactory.
     * A missing definition for either makes Koin throw before the factory is constructed.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): CtaThemeData.Factory = CtaThemeData.Factory(
        colorFactory = scope.get<ColorFactory>(ColorFactory::class, null, null),
        fontFamilyFactory = scope.get<FontFamilyFactory>(FontFamilyFactory::class, null, null),
    )
}
