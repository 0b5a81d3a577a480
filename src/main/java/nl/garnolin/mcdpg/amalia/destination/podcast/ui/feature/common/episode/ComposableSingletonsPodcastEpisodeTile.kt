/*
 * Keeps one shared composable lambda that renders PodcastEpisodeTile with the episode from
 * PodcastHomeMockData, two empty callbacks, and the action list from CommonMockData.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode

import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.CommonMockData
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeMockData

internal object ComposableSingletonsPodcastEpisodeTileKt {
    internal val lambda1: @Composable () -> Unit = {
        PodcastEpisodeTile(
            PodcastHomeMockData.episode,
            {},
            {},
            CommonMockData.episodeActions
        )
    }
}
