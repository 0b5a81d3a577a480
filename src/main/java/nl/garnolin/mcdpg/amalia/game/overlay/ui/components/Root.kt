/*
 * Top-level entry for the overlay. It takes the string provider and theme provider from the Koin
 * container and builds the theme from the system dark-mode setting. It then stacks the page and a
 * snackbar host inside a full-screen box.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.components

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.LocalAmaliaSnackbarHostState
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.game.overlay.ui.config.GameOverlayConfig
import nl.garnolin.mcdpg.amalia.game.overlay.ui.theme.GameOverlayThemeProvider

@Composable
public fun Root(
    config: GameOverlayConfig,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The host state comes from the composition, so whatever provides LocalAmaliaSnackbarHostState
    // decides which snackbars appear here.
    val snackbarHostState = LocalAmaliaSnackbarHostState.current
    val provider = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get<StringProvider>()
    Theme(
        theme = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get<GameOverlayThemeProvider>()
            .createTheme(isSystemInDarkTheme()),
        stringProvider = provider
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // The caller's modifier applies to the page only; the surrounding box always fills the
            // screen.
            Page(config = config, modifier = modifier, onClose = onClose)
            // Declared after the page in the box, the host draws above it, pinned bottom centre
            // with 10 dp padding and black action text.
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier.align(Alignment.BottomCenter).padding(all = 10.dp),
                snackbar = { data ->
                    Snackbar(
                        snackbarData = data,
                        actionColor = Color.Black
                    )
                }
            )
        }
    }
}
