package nl.garnolin.mcdpg.amalia.destination.games.di

import Di.a_2
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyFactory

/**
 * Takes nothing from the scope. Each call returns a new FontFamilyFactory built with no arguments.
 */
internal class ThemeFontFamilyFactory : (a_2, Ai.a_2) -> FontFamilyFactory {
    override fun invoke(
        scope: a_2,
        parameters: Ai.a_2,
    ): FontFamilyFactory = FontFamilyFactory()
}
