package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.album

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeMockData

/**
 * Holds the composable lambda that shows the mock album grid as a `PodcastAlbumGrid` inside a `LazyColumn`.
 */
object `ComposableSingletons$PodcastAlbumGridKt` {
    /**
     * Mutable shared lambda; reads return the same instance until it is reassigned.
     */
    internal var `lambda-1`: @Composable () -> Unit = {
        LazyColumn {
            // Uses the mock grid data with 2, two fixed 10.dp values and an empty lambda.
            PodcastAlbumGrid(
                PodcastHomeMockData.albumGrid,
                2,
                10.dp,
                10.dp,
                {}
            )
        }
    }
}
