/*
 * Koin definition for FontFamilyFactory, built with no dependencies; ThemeCtaFactory and
 * ThemeHomeNewsItemsFactory resolve a FontFamilyFactory from the scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyFactory

internal class ThemeFontFamilyFactory : (Scope, ParametersHolder) -> FontFamilyFactory {
    /**
     * The scope is not consulted, so this definition cannot fail on a missing dependency.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): FontFamilyFactory = FontFamilyFactory()
}
