/*
 * Keeps one shared composable lambda that shows PodcastEpisodeCarousel with the mock episode list
 * inside a LazyColumn.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.episode

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeMockData

internal object ComposableSingletons {
    internal object PodcastEpisodeCarouselKt {
        // Preview content: the episode carousel with mock data inside a LazyColumn
        internal val lambda_1: @Composable () -> Unit = {
            LazyColumn {
                // This is called straight from the LazyColumn content lambda, which is not
                // composable, so PodcastEpisodeCarousel must add its items to that list; the empty
                // trailing lambda makes the callback do nothing.
                PodcastEpisodeCarousel(
                    PodcastHomeMockData.episodeList,
                    10.dp,
                    10.dp,
                    true,
                    {},
                )
            }
        }
    }
}
