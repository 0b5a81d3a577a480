/*
 * Wraps content in the miniplayer theme. By default it reads the settings from the
 * AmaliaMiniplayerUiModule held by the Amalia Koin instance, and it passes only their theme data
 * on to MiniplayerThemeRoot.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view

import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.miniplayer.ui.AmaliaMiniplayerUiModule
import nl.garnolin.mcdpg.amalia.miniplayer.ui.AmaliaMiniplayerUiSettings

@Composable
public fun MiniplayerSettings(
    settings: AmaliaMiniplayerUiSettings = AmaliaKoinContext.getInstance()
        .requireKoin("Inject koin instances")
        .get<AmaliaMiniplayerUiModule>()
        .settings,
    content: @Composable () -> Unit,
) {
    MiniplayerThemeRoot(themeData = settings.themeData) {
        content()
    }
}
