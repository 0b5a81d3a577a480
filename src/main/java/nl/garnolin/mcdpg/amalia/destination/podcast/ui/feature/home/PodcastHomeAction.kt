/*
 * Models every user intent the podcast home screen can raise as one closed set of values, so a
 * `when` over PodcastHomeAction is checked by the compiler for completeness. Objects stand for
 * actions with no payload, while data classes carry the episode, album, highlight, series id or
 * info the receiver needs and compare by value.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home

import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.common.AmaliaPodcastDestinationEpisode
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationAlbum
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHighlight
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.overlay.PodcastInfo

internal sealed interface PodcastHomeAction {
    data object BackPressed : PodcastHomeAction

    data class EpisodeClick(
        val index: Int,
        val episode: AmaliaPodcastDestinationEpisode
    ) : PodcastHomeAction

    /**
     * Unlike EpisodeClick, this carries the whole queued episode list together with an index, so
     * the receiver gets the surrounding list and not only the single episode.
     */
    data class EpisodePlay(
        val episode: AmaliaPodcastDestinationEpisode,
        val queuedEpisodes: List<AmaliaPodcastDestinationEpisode>,
        val index: Int
    ) : PodcastHomeAction

    data class ToggleEpisodeBookmark(
        val episode: AmaliaPodcastDestinationEpisode
    ) : PodcastHomeAction

    data class ResetEpisodeProgress(
        val episode: AmaliaPodcastDestinationEpisode
    ) : PodcastHomeAction

    data class ShareEpisode(
        val episode: AmaliaPodcastDestinationEpisode
    ) : PodcastHomeAction

    data object OpenBookmarks : PodcastHomeAction

    data class AlbumClick(
        val album: AmaliaPodcastDestinationAlbum,
        val index: Int
    ) : PodcastHomeAction

    data class HighlightClick(
        val highlight: AmaliaPodcastDestinationHighlight,
        val index: Int
    ) : PodcastHomeAction

    data class OpenSeries(
        val seriesId: String
    ) : PodcastHomeAction

    data class OpenSeriesDescription(
        val podcastInfo: PodcastInfo
    ) : PodcastHomeAction
}
