package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail

import nl.garnolin.mcdpg.amalia.destination.podcast.ui.share.ShareRequest

/**
 * What the series detail page asks its host to do.
 */
internal sealed interface PodcastDetailEvent {
    data class PlayPodcastEpisode(val episodeId: String, val queuedIds: List<String>) : PodcastDetailEvent

    data class OpenEpisode(val episodeId: String) : PodcastDetailEvent

    data class Share(val request: ShareRequest) : PodcastDetailEvent
}
