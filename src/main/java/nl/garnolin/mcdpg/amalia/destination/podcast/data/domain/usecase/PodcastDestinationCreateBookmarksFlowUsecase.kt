package nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import nl.garnolin.mcdpg.amalia.podcast.bookmark.MCDPGPodcastBookmarkProvider
import nl.garnolin.mcdpg.amalia.podcast.bookmark.model.MCDPGPodcastBookmark
import nl.garnolin.mcdpg.amalia.podcast.bookmark.model.MCDPGPodcastBookmarkListState

/**
 * The listener's bookmarked episodes, each time they change; an empty list while they load, when
 * they fail to load, and when bookmarking is off.
 */
class PodcastDestinationCreateBookmarksFlowUsecase(
    private val bookmarkProvider: MCDPGPodcastBookmarkProvider,
) {
    operator fun invoke(isBookmarkingEnabled: Boolean): Flow<List<MCDPGPodcastBookmark>> =
        if (isBookmarkingEnabled) {
            bookmarkProvider.bookmarksFlow.map { state ->
                (state as? MCDPGPodcastBookmarkListState.Success)?.value ?: emptyList()
            }
        } else {
            flowOf(emptyList())
        }
}
