package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.album

import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeMockData

/**
 * Holds the composable lambda that shows the mock album as a `PodcastAlbumTile`.
 */
object `ComposableSingletons$PodcastAlbumTileKt` {
    /**
     * Mutable shared lambda that passes the single mock album and an empty lambda.
     */
    internal var `lambda-1`: @Composable () -> Unit = {
        PodcastAlbumTile(PodcastHomeMockData.album, {})
    }
}
