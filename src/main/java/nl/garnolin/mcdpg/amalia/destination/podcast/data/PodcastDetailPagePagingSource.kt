/*
 * Pages through a podcast's episodes for its detail page via PodcastDestinationApi. The shared
 * AmaliaDestinationPagingSource drives loading: the first load fetches one Component for the
 * podcast id, later loads fetch episode tiles from an item offset, and failures go through
 * mapErrorResult, which turns client-side HTTP errors into a page-not-found error.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.data

import androidx.paging.PagingSource
import nl.garnolin.mcdpg.amalia.destination.common.data.model.Component
import nl.garnolin.mcdpg.amalia.destination.common.data.model.TileComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.pagination.AmaliaDestinationPagingSource
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.detail.AmaliaPodcastDestinationDetailPageNotFoundException
import nl.garnolin.mcdpg.amalia.destination.podcast.data.network.PodcastDestinationApi
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException
import nl.garnolin.mcdpg.amalia.network.responsecode.AmaliaHttpResponseCode
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

internal class PodcastDetailPagePagingSource(
    private val podcastId: String,
    private val podcastDestinationApi: PodcastDestinationApi,
    pageSize: Int
) : AmaliaDestinationPagingSource<Component>(
    id = podcastId,
    pageSize = pageSize
) {
    /**
     * Builds a new source per podcast id with the page size from the settings, so callers supply
     * only the id.
     */
    class Factory(
        private val podcastDestinationApi: PodcastDestinationApi,
        private val podcastDestinationDataSettings: AmaliaDestinationPodcastDataSettings
    ) {
        fun createPagingSource(podcastId: String): PodcastDetailPagePagingSource = PodcastDetailPagePagingSource(
            podcastId,
            podcastDestinationApi,
            podcastDestinationDataSettings.podcastEpisodePageSize
        )
    }

    override suspend fun getInitialItems(
        id: String,
        pageSize: Int
    ): AmaliaResult<Component> = podcastDestinationApi.getPodcastEpisodes(id = id, pageSize)

    override suspend fun getNextItems(
        id: String,
        itemsOffset: Int,
        pageSize: Int
    ): AmaliaResult<List<TileComponent>> = podcastDestinationApi.getMoreEpisodes(id = id, itemsOffset, pageSize)

    /**
     * The first response is kept as one Component rather than split into items.
     */
    override fun mapInitialPageComponent(component: Component): List<Component> = listOf(component)

    /**
     * Tiles from later pages are used as returned.
     */
    override fun mapNextPageItems(items: List<TileComponent>): List<TileComponent> = items

    override fun mapErrorResult(exception: Throwable): PagingSource.LoadResult.Error<Int, Component> {
        val error = when (exception) {
            is AmaliaNetworkException.HttpError -> {
                // A client-error HTTP code becomes a not-found exception carrying podcastId; other
                // HTTP errors and non-HTTP exceptions pass through unchanged.
                when (AmaliaHttpResponseCode.Class.isClientError(exception.errorCode)) {
                    true -> AmaliaPodcastDestinationDetailPageNotFoundException(source = podcastId)
                    else -> exception
                }
            }
            else -> exception
        }

        return PagingSource.LoadResult.Error(throwable = error)
    }
}
