/*
 * Keeps one shared composable lambda that renders PodcastEpisodeActionBar with a fixed list of
 * five actions. The list holds three buttons, then two text entries, and each entry has an empty
 * handler.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode

import androidx.compose.runtime.Composable

internal object ComposableSingletonsPodcastEpisodeActionBarKt {
    internal val lambda1: @Composable () -> Unit = {
        PodcastEpisodeActionBar(
            listOf(
                PodcastEpisodeAction.Button.AddBookmark {},
                PodcastEpisodeAction.Button.RemoveBookmark {},
                PodcastEpisodeAction.Button.Share {},
                PodcastEpisodeAction.Text.OpenSeries {},
                PodcastEpisodeAction.Text.ResetProgress {}
            )
        )
    }
}
