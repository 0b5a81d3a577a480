/*
 * Hands detail-page episode tiles to the shared PodcastTileMapper's misc-episode mapping, passing
 * the bookmarks and in-progress history through unchanged. Detail episodes therefore get the same
 * bookmark and progress matching as other misc tiles, and any change to toMiscEpisode changes them
 * too.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.data.mapper.detail

import nl.garnolin.mcdpg.amalia.destination.common.data.model.TileComponent
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.common.AmaliaPodcastDestinationEpisode
import nl.garnolin.mcdpg.amalia.destination.podcast.data.mapper.common.PodcastTileMapper
import nl.garnolin.mcdpg.amalia.media.data.playback.model.HistoryItemInProgress
import nl.garnolin.mcdpg.amalia.podcast.bookmark.model.MCDPGPodcastBookmark

/**
 * Maps an episode tile of a series' detail page, with its bookmark and playback progress.
 */
class DetailEpisodeMapper(private val tileMapper: PodcastTileMapper) {

    fun mapToDetailEpisode(
        component: TileComponent,
        bookmarkItems: List<MCDPGPodcastBookmark>,
        inProgressItems: List<HistoryItemInProgress>,
    ): AmaliaPodcastDestinationEpisode = tileMapper.toMiscEpisode(component, bookmarkItems, inProgressItems)
}
