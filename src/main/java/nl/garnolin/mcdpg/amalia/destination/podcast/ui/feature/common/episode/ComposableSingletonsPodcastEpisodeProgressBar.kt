/*
 * Keeps one shared composable lambda that renders PodcastEpisodeProgressBar for the episode from
 * PodcastHomeMockData, not CommonMockData.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode

import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeMockData

internal object ComposableSingletonsPodcastEpisodeProgressBarKt {
    internal val lambda1: @Composable () -> Unit = {
        PodcastEpisodeProgressBar(PodcastHomeMockData.episode)
    }
}
