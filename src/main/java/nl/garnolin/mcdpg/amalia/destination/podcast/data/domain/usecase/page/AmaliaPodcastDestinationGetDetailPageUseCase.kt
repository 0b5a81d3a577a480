/*
 * Builds a paged stream of detail page sections for one podcast series by merging paged components
 * with the user's bookmarks and in-progress playback items. A Pager cached in the caller's scope
 * supplies PagingData of components. Each time any of the three source flows emits, the latest
 * paging data is re-mapped with flatMap. A page component can expand into several sections, a tile
 * component becomes one Episode section, and any other component is logged and dropped.
 * In-progress items are fetched once per collection, and a failed fetch counts as having none.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase.page

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.flatMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import nl.garnolin.mcdpg.amalia.destination.common.data.model.Component
import nl.garnolin.mcdpg.amalia.destination.common.data.model.PageComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.TileComponent
import nl.garnolin.mcdpg.amalia.destination.podcast.data.AmaliaDestinationPodcastDataSettings
import nl.garnolin.mcdpg.amalia.destination.podcast.data.PodcastDetailPagePagingSource
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.detail.AmaliaPodcastDestinationDetailPageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase.PodcastDestinationCreateBookmarksFlowUsecase
import nl.garnolin.mcdpg.amalia.destination.podcast.data.mapper.detail.DetailEpisodeMapper
import nl.garnolin.mcdpg.amalia.destination.podcast.data.mapper.detail.DetailPageMapper
import nl.garnolin.mcdpg.amalia.media.data.playback.model.HistoryItemInProgress
import nl.garnolin.mcdpg.amalia.media.data.playback.usecase.GetInProgressMediaUseCase
import nl.garnolin.mcdpg.amalia.podcast.bookmark.model.MCDPGPodcastBookmark
import nl.garnolin.mcdpg.amalia.podcast.data.usecase.AmaliaFilterPodcastsUseCase
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

/**
 * Use-case for getting the Podcast Destination Detail Page for a specific podcast.
 * This use case returns a [PagingData] flow that combines the paged page components
 * with the user's bookmarks and in-progress media.
 *
 * @param dataSettings data settings for the Podcast destination data
 * @param pagingSourceFactory paging source factory for list of podcast episodes
 * @param createBookmarksFlow flow of bookmarks
 * @param getInProgressItems use-case for getting the user's in progress media.
 * @param filterPodcasts use-case for filtering podcast media.
 * @param detailPageMapper mapper for transforming a [PageComponent] into detail page sections
 * @param detailEpisodeMapper mapper for transforming a [TileComponent] into an episode
 */
@Suppress("LongParameterList")
class AmaliaPodcastDestinationGetDetailPageUseCase internal constructor(
    private val dataSettings: AmaliaDestinationPodcastDataSettings,
    private val pagingSourceFactory: PodcastDetailPagePagingSource.Factory,
    private val createBookmarksFlow: PodcastDestinationCreateBookmarksFlowUsecase,
    private val getInProgressItems: GetInProgressMediaUseCase,
    private val filterPodcasts: AmaliaFilterPodcastsUseCase,
    private val detailPageMapper: DetailPageMapper,
    private val detailEpisodeMapper: DetailEpisodeMapper,
) {
    /**
     * Fetches in-progress media once per collection and keeps only the podcast items. A Failure
     * result becomes an empty list, so the combined stream still emits instead of ending with an
     * error.
     */
    private fun createAllInProgressFlow(): Flow<List<HistoryItemInProgress>> = flow {
        emit(
            filterPodcasts.filterInProgress(
                items = when (val result = getInProgressItems()) {
                    is AmaliaResult.Success -> result.value
                    is AmaliaResult.Failure -> emptyList()
                },
            ),
        )
    }

    /**
     * Pager flow for the series episodes. cachedIn(scope) keeps loaded pages while the scope is
     * active, so collecting the flow again replays cached data instead of reloading from the first
     * page.
     */
    private fun createPagedItemsFlow(
        podcastSeriesId: String,
        scope: CoroutineScope,
    ): Flow<PagingData<Component>> {
        // Only pageSize is set, so Paging's default initial load is three times that size; for
        // example, a page size of 20 loads 60 items first.
        val config = PagingConfig(pageSize = dataSettings.podcastEpisodePageSize)
        // The factory lambda runs each time the Pager needs a fresh source, for example after
        // invalidation. Every source it creates is tied to the same podcastSeriesId.
        return Pager(
            config = config,
            pagingSourceFactory = { pagingSourceFactory.createPagingSource(podcastSeriesId) },
        ).flow.cachedIn(scope)
    }

    /**
     * The caller's scope owns the paging cache, and cancelling it discards loaded pages. The
     * returned flow emits nothing until all three sources have emitted at least once.
     */
    operator fun invoke(
        podcastSeriesId: String,
        isBookmarkingEnabled: Boolean,
        scope: CoroutineScope,
    ): Flow<PagingData<AmaliaPodcastDestinationDetailPageSection>> {
        val pagedItemsFlow = createPagedItemsFlow(podcastSeriesId, scope)
        val userDataFlow = createBookmarksFlow(isBookmarkingEnabled)
        val inProgressMediaFlow = createAllInProgressFlow()
        // combine re-emits with the latest value of every source. A change in bookmarks therefore
        // re-maps the current components with the new bookmark list, so the sections update
        // without reloading any pages.
        return combine(pagedItemsFlow, userDataFlow, inProgressMediaFlow) {
                pagingData: PagingData<Component>,
                bookmarkItems: List<MCDPGPodcastBookmark>,
                inProgressItems: List<HistoryItemInProgress>,
            ->
            pagingData.flatMap { component ->
                when (component) {
                    is PageComponent -> detailPageMapper.mapToDetailPageItems(
                        pageComponent = component,
                        bookmarkItems = bookmarkItems,
                        inProgressItems = inProgressItems,
                        podcastSeriesId = podcastSeriesId,
                    )

                    is TileComponent -> listOf(
                        AmaliaPodcastDestinationDetailPageSection.Episode(
                            episodeData = detailEpisodeMapper.mapToDetailEpisode(
                                component = component,
                                bookmarkItems = bookmarkItems,
                                inProgressItems = inProgressItems,
                            ),
                        ),
                    )

                    else -> {
                        // Components of any other type produce no sections and disappear from the
                        // list, so one unexpected component does not fail the whole page.
                        log("Unexpected component type: ${component.componentName}")
                        emptyList()
                    }
                }
            }
        }
    }
}
