/*
 * Holds a composable lambda that renders the embed content with the mock success state and three
 * empty callbacks.
 */
package nl.garnolin.mcdpg.amalia.audio.article.ui.view

import androidx.compose.runtime.Composable

internal object ComposableSingletonsArticleAudioEmbedContent {
    internal var lambda1: @Composable () -> Unit = {
        ArticleAudioEmbedContent(
            ArticleAudioMockData.stateSuccess,
            {},
            {},
            {},
        )
    }
}
