package nl.garnolin.mcdpg.amalia.miniplayer.ui.preview

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MiniplayerTheme
import nl.garnolin.mcdpg.amalia.miniplayer.ui.view.MiniplayerThemeRoot

/**
 * Wraps [content] in a [MiniplayerThemeRoot] using the theme data of the given preview [theme].
 */
@Composable
fun PreviewRoot(theme: PreviewTheme, content: @Composable () -> Unit) {
    // The theme factory takes LocalContext, so it uses whatever context the surrounding
    // composition provides. Theme data is rebuilt on every recomposition.
    MiniplayerThemeRoot(
        themeData = theme.createThemeData(),
        factory = MiniplayerTheme.Factory(LocalContext.current),
        content = { content() }
    )
}
