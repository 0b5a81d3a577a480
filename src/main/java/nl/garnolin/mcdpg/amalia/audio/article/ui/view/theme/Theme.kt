/*
 * Wraps composable content in a MaterialTheme and makes the given article audio embed theme and
 * string provider available to it through composition locals, so anything inside `content` can
 * read them without passing them as parameters.
 */
package nl.garnolin.mcdpg.amalia.audio.article.ui.view.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider

@Composable
internal fun Theme(
    theme: ArticleAudioEmbedTheme,
    stringProvider: StringProvider,
    content: @Composable () -> Unit,
) {
    MaterialTheme {
        // Both locals are set inside MaterialTheme, so `content` sees these values alongside the
        // Material defaults.
        CompositionLocalProvider(
            LocalArticleAudioEmbedTheme provides theme,
            LocalStringProvider provides stringProvider,
        ) {
            content()
        }
    }
}
