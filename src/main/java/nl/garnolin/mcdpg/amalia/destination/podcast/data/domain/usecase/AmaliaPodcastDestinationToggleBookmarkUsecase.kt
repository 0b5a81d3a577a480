package nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase

import nl.garnolin.mcdpg.amalia.podcast.bookmark.MCDPGPodcastBookmarkProvider
import nl.garnolin.mcdpg.amalia.podcast.bookmark.MCDPGPodcastBookmarkProvider.MCDPGPodcastBookmarkActionOrigin

/**
 * Adds or removes an episode's bookmark from the podcast destination; the provider tracks it and
 * tells the host app the outcome.
 */
class AmaliaPodcastDestinationToggleBookmarkUsecase(
    private val bookmarkProvider: MCDPGPodcastBookmarkProvider,
) {
    suspend fun addBookmark(episodeId: String): Boolean =
        bookmarkProvider.addId(episodeId, MCDPGPodcastBookmarkActionOrigin.PodcastDestination)

    suspend fun removeBookmark(episodeId: String): Boolean =
        bookmarkProvider.remove(episodeId, MCDPGPodcastBookmarkActionOrigin.PodcastDestination)
}
