package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.highlight

import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeMockData

/**
 * The empty lambda argument makes the tile's callback do nothing in this preview.
 */
internal object ComposableSingletonsPodcastHighlightTileKt {
    // Preview content: a single highlight tile with mock data
    val lambda1: @Composable () -> Unit = {
        PodcastHighlightTile(
            PodcastHomeMockData.highlight,
            {}
        )
    }
}
