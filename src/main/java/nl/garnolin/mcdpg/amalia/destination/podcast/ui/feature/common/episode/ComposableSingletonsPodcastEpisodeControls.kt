/*
 * Keeps one shared composable lambda that renders PodcastEpisodeControls at full width. It uses
 * the episode and the episode actions from CommonMockData and passes an empty callback.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.CommonMockData

internal object ComposableSingletonsPodcastEpisodeControlsKt {
    internal val lambda1: @Composable () -> Unit = {
        PodcastEpisodeControls(
            CommonMockData.episode,
            {},
            CommonMockData.episodeActions,
            Modifier.fillMaxWidth()
        )
    }
}
