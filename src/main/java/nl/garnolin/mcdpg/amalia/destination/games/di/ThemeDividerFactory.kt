package nl.garnolin.mcdpg.amalia.destination.games.di

import Di.a_2
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.divider.DividerThemeData

/**
 * Divider theme data takes no other factory, so each call returns a new one built with no
 * arguments.
 */
internal class ThemeDividerFactory : (a_2, Ai.a_2) -> DividerThemeData.Factory {

    override fun invoke(
        scope: a_2,
        parameters: Ai.a_2,
    ): DividerThemeData.Factory = DividerThemeData.Factory()
}
