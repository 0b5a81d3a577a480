package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.album

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeMockData

/**
 * Holds the composable lambda that shows the mock album list as a `PodcastAlbumCarousel` inside a `LazyColumn`.
 */
object `ComposableSingletons$PodcastAlbumCarouselKt` {
    /**
     * Mutable, so the single shared lambda can be reassigned; every read returns the same
     * instance.
     */
    internal var `lambda-1`: @Composable () -> Unit = {
        LazyColumn {
            // Runs inside LazyColumn with mock albums, two fixed 10.dp values and an empty lambda.
            PodcastAlbumCarousel(
                PodcastHomeMockData.albumList,
                10.dp,
                10.dp,
                {}
            )
        }
    }
}
