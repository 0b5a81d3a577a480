/*
 * Holds one preview lambda that shows the highlight carousel inside a LazyColumn, using the mock
 * highlight list, two 10.dp arguments and an empty callback.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.highlight

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeMockData

internal object ComposableSingletonsPodcastHighlightCarouselKt {
    // Preview content: the highlight carousel inside a lazy column
    val lambda1: @Composable () -> Unit = {
        LazyColumn {
            // The carousel is called inside the LazyColumn's content lambda rather than on its
            // own.
            PodcastHighlightCarousel(
                PodcastHomeMockData.highlightList,
                10.dp,
                10.dp,
                {}
            )
        }
    }
}
