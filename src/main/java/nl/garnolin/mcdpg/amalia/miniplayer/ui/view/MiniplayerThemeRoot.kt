/*
 * Builds a MiniplayerTheme from the given theme data, using a factory taken from the Amalia Koin
 * instance, and exposes it to the content through LocalMiniplayerTheme.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.LocalMiniplayerTheme
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MCDPGMiniplayerThemeData
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MiniplayerTheme

@Composable
internal fun MiniplayerThemeRoot(
    themeData: MCDPGMiniplayerThemeData,
    factory: MiniplayerTheme.Factory =
        AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get(),
    content: @Composable () -> Unit,
) {
    // factory.create is not remembered, so it runs again on every recomposition of this function,
    // and content that reads LocalMiniplayerTheme gets the newly created theme.
    CompositionLocalProvider(LocalMiniplayerTheme provides factory.create(themeData)) {
        content()
    }
}
