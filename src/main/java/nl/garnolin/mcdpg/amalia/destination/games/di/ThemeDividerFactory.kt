package nl.garnolin.mcdpg.amalia.destination.games.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as a_2
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.divider.DividerThemeData

/**
 * Divider theme data takes no other factory, so each call returns a new one built with no
 * arguments.
 */
internal class ThemeDividerFactory : (a_2, ParametersHolder) -> DividerThemeData.Factory {

    override fun invoke(
        scope: a_2,
        parameters: ParametersHolder,
    ): DividerThemeData.Factory = DividerThemeData.Factory()
}
