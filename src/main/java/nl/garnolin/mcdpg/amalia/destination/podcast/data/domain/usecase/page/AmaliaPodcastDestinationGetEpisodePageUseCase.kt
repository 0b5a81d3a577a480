package nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase.page

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import nl.garnolin.mcdpg.amalia.destination.common.data.model.Component
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase.PodcastDestinationCreateBookmarksFlowUsecase
import nl.garnolin.mcdpg.amalia.destination.podcast.data.mapper.PodcastPageMapper
import nl.garnolin.mcdpg.amalia.destination.podcast.data.model.AmaliaPodcastEpisodePage
import nl.garnolin.mcdpg.amalia.destination.podcast.data.model.AmaliaPodcastPageData
import nl.garnolin.mcdpg.amalia.destination.podcast.data.network.PodcastDestinationApi
import nl.garnolin.mcdpg.amalia.podcast.bookmark.model.MCDPGPodcastBookmark
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * Use-Case for getting an episode page given an [episodeId]
 * @property api Api for getting podcast episode data
 * @property mapper Mapper for transforming data into [AmaliaPodcastPageData]
 * @property bookmarksFlowUseCase use-case for flow of bookmarks
 */
internal class AmaliaPodcastDestinationGetEpisodePageUseCase(
    private val api: PodcastDestinationApi,
    private val mapper: PodcastPageMapper,
    private val bookmarksFlowUseCase: PodcastDestinationCreateBookmarksFlowUsecase,
) {

    /**
     * A failure is passed through unchanged. Each bookmark update re-maps the already fetched
     * page, with no new api request.
     */
    operator fun invoke(
        episodeId: String,
        isBookmarkingEnabled: Boolean,
    ): Flow<AmaliaResult<AmaliaPodcastEpisodePage>> = combine(
        flow = createPageFlow(episodeId),
        flow2 = bookmarksFlowUseCase(isBookmarkingEnabled),
    ) { result, bookmarks ->
        when (result) {
            is AmaliaResult.Success -> AmaliaResult.Success(
                mapPage(
                    episodeId = episodeId,
                    component = result.value,
                    bookmarkItems = bookmarks,
                ),
            )

            is AmaliaResult.Failure -> result
        }
    }

    /**
     * @return an AmaliaPodcastPage by merging the response from the api with page bookmarks
     * @param episodeId id for the page
     * @param component component that contains the data for the page
     * @param bookmarkItems bookmarks
     */
    private fun mapPage(
        episodeId: String,
        component: Component,
        bookmarkItems: List<MCDPGPodcastBookmark>,
    ): AmaliaPodcastEpisodePage {
        val page = mapper.map(component)
        // An episode counts as bookmarked only if some bookmark's mcId equals episodeId. An empty
        // list always yields false.
        val isBookmarked = bookmarkItems.any { it.mcId == episodeId }
        return AmaliaPodcastEpisodePage(
            data = page,
            isBookmarked = isBookmarked,
        )
    }

    /**
     * Creates a 'one-shot' flow that emits the episode page from the api once.
     */
    private fun createPageFlow(episodeId: String): Flow<AmaliaResult<Component>> = flow {
        // Called once per collection, so every new collector of invoke triggers its own request.
        emit(api.getEpisodePage(episodeId))
    }
}
