/*
 * Lists the actions the podcast home screen can emit: bookmarks and back carry no data, while
 * share, play, open-episode and open-series events carry a request, ids or a queue.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home

import nl.garnolin.mcdpg.amalia.destination.podcast.ui.share.ShareRequest

internal sealed interface PodcastHomeEvent {
    data object OpenBookmarks : PodcastHomeEvent
    data object NavigateBack : PodcastHomeEvent
    data class ShareEpisode(val request: ShareRequest) : PodcastHomeEvent
    data class PlayPodcastEpisode(val episodeId: String, val queuedIds: List<String>) : PodcastHomeEvent
    data class OpenEpisode(val episodeId: String) : PodcastHomeEvent
    data class OpenSeries(val seriesId: String) : PodcastHomeEvent
}
