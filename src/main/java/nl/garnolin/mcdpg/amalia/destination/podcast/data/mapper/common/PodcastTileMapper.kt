/*
 * Converts tiles, bookmarks and listening history into podcast destination models for albums,
 * highlights, favourites and episodes. The episode builders link the three sources by id, matching
 * a bookmark's mcId or a tile's assetIdString against a history item's mediaId. Each builder sets
 * its own usage tag. Progress comes from a matching history item, or zero when there is none.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.data.mapper.common

import nl.garnolin.mcdpg.amalia.destination.common.data.ext.contentAccessCategory
import nl.garnolin.mcdpg.amalia.destination.common.data.model.TileComponent
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.common.AmaliaPodcastDestinationEpisode
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.data.ContinueListeningItem
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationAlbum
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHighlight
import nl.garnolin.mcdpg.amalia.media.data.playback.model.HistoryItemInProgress
import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite
import nl.garnolin.mcdpg.amalia.podcast.bookmark.model.MCDPGPodcastBookmark

class PodcastTileMapper {

    fun toAlbum(tile: TileComponent) =
        AmaliaPodcastDestinationAlbum(
            id = tile.assetIdString,
            name = tile.title ?: "",
            imageUrl = tile.image?.buildUrl() ?: "",
            episodeCountText = tile.subTitle ?: ""
        )

    fun toHighlight(tile: TileComponent) =
        AmaliaPodcastDestinationHighlight(
            id = tile.assetIdString,
            name = tile.title ?: "",
            imageUrl = tile.image?.buildUrl() ?: "",
            description = tile.subTitle ?: ""
        )

    /**
     * The favourite gets null for its two trailing positional parameters; title, subtitle and
     * image URL default to empty strings.
     */
    fun toFavourite(tile: TileComponent): Favourite {
        return Favourite(
            id = tile.assetIdString,
            title = tile.title ?: "",
            imageUrl = tile.image?.buildUrl() ?: "",
            subtitle = tile.subTitle ?: "",
            null,
            null
        )
    }

    /**
     * isBookmarked is always true here, since the episode is built from a bookmark. Subtitle,
     * description and share URL are left null.
     */
    fun toBookmarkedEpisode(
        bookmarkItem: MCDPGPodcastBookmark,
        historyItems: List<HistoryItemInProgress>
    ): AmaliaPodcastDestinationEpisode {
        // When several history items share the id, the first one wins; with no match, progress
        // falls back to 0.
        val historyItem = historyItems.firstOrNull { it.mediaId == bookmarkItem.mcId }
        // A zero is treated as absent. Example: season 0 and episode 3 give season null and
        // episode 3.
        val episode = bookmarkItem.episode.takeIf { it != 0 }
        val season = bookmarkItem.season.takeIf { it != 0 }
        return AmaliaPodcastDestinationEpisode(
            id = bookmarkItem.mcId,
            title = bookmarkItem.title,
            subtitle = null,
            description = null,
            imageUrl = bookmarkItem.imageUrl.orEmpty(),
            season = season,
            episode = episode,
            progress = historyItem?.savedProgressPosition ?: 0L,
            duration = bookmarkItem.duration,
            isPremium = bookmarkItem.contentAccessCategory.isPremium,
            isBookmarked = true,
            usage = AmaliaPodcastDestinationEpisode.Usage.BOOKMARK,
            shareUrl = null,
            publicationTimestamp = bookmarkItem.publicationTimestamp
        )
    }

    /**
     * Fresh episode data, when present, is preferred over the history snapshot for title and
     * image. Description, season, episode and publication time come only from fresh data and are
     * null without it. Progress, duration and the premium flag always come from the history item.
     */
    fun toContinueListeningEpisode(
        continueListeningItem: ContinueListeningItem,
        bookmarkItems: List<MCDPGPodcastBookmark>
    ): AmaliaPodcastDestinationEpisode {
        val historyItem = continueListeningItem.historyItem
        val assetId = historyItem.mediaId
        // The bookmark state is worked out by scanning the whole bookmark list for the history
        // item's media id.
        val isBookmarked = bookmarkItems.any { it.mcId == assetId }
        val freshData = continueListeningItem.freshData
        val podcastEpisode = freshData?.podcastEpisode
        return AmaliaPodcastDestinationEpisode(
            id = assetId,
            title = podcastEpisode?.title ?: historyItem.title,
            subtitle = null,
            imageUrl = podcastEpisode?.imageUrl ?: historyItem.poster.orEmpty(),
            description = podcastEpisode?.description,
            season = podcastEpisode?.season,
            episode = podcastEpisode?.episode,
            progress = historyItem.savedProgressPosition,
            duration = historyItem.totalDuration,
            isPremium = historyItem.isMobilePremium,
            isBookmarked = isBookmarked,
            usage = AmaliaPodcastDestinationEpisode.Usage.CONTINUE_LISTENING,
            shareUrl = null,
            publicationTimestamp = podcastEpisode?.publicationTimeStampMs
        )
    }

    /**
     * Tiles carry no season or episode, so both are null. Unlike the other episode builders,
     * subtitle and description default to empty strings instead of null, and a missing duration
     * becomes 0.
     */
    fun toMiscEpisode(
        tile: TileComponent,
        bookmarkItems: List<MCDPGPodcastBookmark>,
        historyItems: List<HistoryItemInProgress>
    ): AmaliaPodcastDestinationEpisode {
        val assetId = tile.assetIdString
        // When several history items share the id, the first one supplies the progress; with no
        // match, progress is 0.
        val historyItem = historyItems.firstOrNull { it.mediaId == assetId }
        val isBookmarked = bookmarkItems.any { it.mcId == assetId }
        return AmaliaPodcastDestinationEpisode(
            id = assetId,
            title = tile.title ?: "",
            subtitle = tile.subTitle ?: "",
            description = tile.description ?: "",
            imageUrl = tile.image?.buildUrl() ?: "",
            season = null,
            episode = null,
            progress = historyItem?.savedProgressPosition ?: 0L,
            duration = tile.durationMs ?: 0L,
            isPremium = tile.contentAccessCategory.isPremium,
            isBookmarked = isBookmarked,
            usage = AmaliaPodcastDestinationEpisode.Usage.MISC,
            shareUrl = tile.shareUrl,
            publicationTimestamp = tile.publicationTimeStampMs
        )
    }
}
