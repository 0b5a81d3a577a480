package nl.garnolin.mcdpg.amalia.destination.games.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as a_2
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyFactory

/**
 * Takes nothing from the scope. Each call returns a new FontFamilyFactory built with no arguments.
 */
internal class ThemeFontFamilyFactory : (a_2, ParametersHolder) -> FontFamilyFactory {
    override fun invoke(
        scope: a_2,
        parameters: ParametersHolder,
    ): FontFamilyFactory = FontFamilyFactory()
}
