/*
 * Builds the player theme provider for Koin from three values taken out of the resolving scope:
 * the Android Context, the theme data of the games player settings and a font family factory.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.di

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import nl.garnolin.mcdpg.amalia.destination.games.player.AmaliaDestinationGamesPlayerSettings
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme.FontFamilyFactory
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme.GameDestinationPlayerThemeProvider

internal object GameDestinationPlayerThemeProviderFactory :
    (Scope, ParametersHolder) -> GameDestinationPlayerThemeProvider {
    /**
     * The parameters holder is never read, so parameters passed at injection time do not change
     * the result.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GameDestinationPlayerThemeProvider = GameDestinationPlayerThemeProvider(
        scope.get<Context>(),
        scope.get<AmaliaDestinationGamesPlayerSettings>().themeData,
        scope.get<FontFamilyFactory>()
    )
}
