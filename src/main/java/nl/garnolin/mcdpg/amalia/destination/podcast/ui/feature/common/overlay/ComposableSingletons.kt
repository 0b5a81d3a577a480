/*
 * Holds six composable lambdas, each built once when the object is first used. Three render an
 * overlay component directly with DetailMockData.podcastInfo, and three only call the matching
 * Preview functions. Top-level values elsewhere in this package pick up the last three by
 * reference.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.overlay

import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.DetailMockData

// Composable preview lambdas for the podcast info overlay components.
internal object ComposableSingletons {
    val podcastInfoOverlayContentPreview: @Composable () -> Unit = {
        PodcastInfoOverlayContent(DetailMockData.podcastInfo)
    }

    val podcastInfoOverlayHeaderPreview: @Composable () -> Unit = {
        PodcastInfoOverlayHeader(DetailMockData.podcastInfo)
    }

    /**
     * The empty lambda fills PodcastInfoOverlay's second parameter, so invoking it in a preview
     * does nothing.
     */
    val podcastInfoOverlayPreview: @Composable () -> Unit = {
        PodcastInfoOverlay(DetailMockData.podcastInfo, {})
    }

    val defaultGroupPreviewPodcastInfoOverlayContent: @Composable () -> Unit = {
        PreviewPodcastInfoOverlayContent()
    }

    val defaultGroupPreviewPodcastInfoOverlayHeader: @Composable () -> Unit = {
        PreviewPodcastInfoOverlayHeader()
    }

    val defaultGroupPreviewPodcastInfoOverlay: @Composable () -> Unit = {
        PreviewPodcastInfoOverlay()
    }
}
