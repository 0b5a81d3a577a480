/*
 * Hosts the game player screen by installing the player theme and string provider, then stacking
 * the player page and a snackbar host in one full-size Box. When the two providers are not passed
 * in, they are resolved from the Koin context.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.components

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.LocalAmaliaSnackbarHostState
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme.GameDestinationPlayerThemeProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext

@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun GameDestinationPlayerRoot(
    config: GamePlayerConfig,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    stringProvider: StringProvider = AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get(),
    themeProvider: GameDestinationPlayerThemeProvider = AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get()
) {
    // The host state comes from a composition local, so snackbars triggered anywhere that reads
    // the same local appear here.
    val snackbarHostState = LocalAmaliaSnackbarHostState.current

    // The theme is rebuilt from the current dark-mode flag, so a system theme change recomposes
    // with new colors.
    GameDestinationPlayerTheme(theme = themeProvider.createTheme(isSystemInDarkTheme()), stringProvider = stringProvider) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .semantics(mergeDescendants = false) {
                    // Exposes test tags below this node as resource ids so UI automation tools can
                    // find them.
                    testTagsAsResourceId = true
                }
        ) {
            // The caller's modifier goes to the page, not the Box, which always fills the
            // available size.
            GameDestinationPlayerPage(config = config, onClose = onClose, modifier = modifier.testTag("GameDestinationPlayer"))

            // Declared after the page, so the Box draws it on top, aligned bottom center with 10dp
            // padding.
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier.align(Alignment.BottomCenter).padding(10.dp),
                snackbar = { snackbarData -> Snackbar(snackbarData) }
            )
        }
    }
}
