/*
 * Combines four sources into the home page sections: the page from the API, the listening history,
 * the bookmarks and the favourite podcasts. loadHistory turns two history results into filtered
 * lists and fetches each continue-listening episode again. mapSections keeps the page's components
 * in order, hands the four known kinds to the PodcastHomeSectionMapper, and drops everything else.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase.page

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import nl.garnolin.mcdpg.amalia.destination.common.data.model.BookmarksComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.Component
import nl.garnolin.mcdpg.amalia.destination.common.data.model.ContinueListeningComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.FavouritePodcastsComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.PageComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.SectionComponent
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.data.ContinueListeningItem
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHomePageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase.PodcastDestinationCreateBookmarksFlowUsecase
import nl.garnolin.mcdpg.amalia.destination.podcast.data.mapper.home.PodcastHomeSectionMapper
import nl.garnolin.mcdpg.amalia.destination.podcast.data.network.PodcastDestinationApi
import nl.garnolin.mcdpg.amalia.media.data.playback.model.HistoryItemInProgress
import nl.garnolin.mcdpg.amalia.media.data.playback.usecase.GetContinueListeningMediaUseCase
import nl.garnolin.mcdpg.amalia.media.data.playback.usecase.GetInProgressMediaUseCase
import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite
import nl.garnolin.mcdpg.amalia.media.favourites.model.FavouriteType
import nl.garnolin.mcdpg.amalia.media.favourites.usecase.GetFavouritesUseCase
import nl.garnolin.mcdpg.amalia.podcast.bookmark.model.MCDPGPodcastBookmark
import nl.garnolin.mcdpg.amalia.podcast.data.repository.AmaliaPodcastEpisodeRepository
import nl.garnolin.mcdpg.amalia.podcast.data.usecase.AmaliaFilterPodcastsUseCase
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * Use-case for getting the sections of the podcast destination home page: the page from the api,
 * joined with the listener's bookmarks, favourite series and listening history. The page is
 * fetched once per collection; each change of the bookmarks or favourites maps it again.
 */
@Suppress("LongParameterList")
class AmaliaPodcastDestinationGetHomePageUseCase internal constructor(
    private val filterPodcastUsecase: AmaliaFilterPodcastsUseCase,
    private val amaliaPodcastApi: PodcastDestinationApi,
    private val podcastHomeSectionMapper: PodcastHomeSectionMapper,
    private val getInProgressMediaUseCase: GetInProgressMediaUseCase,
    private val getContinueListeningMediaUseCase: GetContinueListeningMediaUseCase,
    private val getFavouritesUseCase: GetFavouritesUseCase,
    private val createBookmarksUsecase: PodcastDestinationCreateBookmarksFlowUsecase,
    private val episodeRepository: AmaliaPodcastEpisodeRepository,
) {
    /**
     * Bundles both history lists so historyFlow can deliver them as one value. inProgress feeds
     * progress into sections and bookmarks; continueListening feeds only the continue-listening
     * section.
     */
    private class History(
        val inProgress: List<HistoryItemInProgress>,
        val continueListening: List<ContinueListeningItem>,
    )

    /**
     * Nothing runs until the returned flow is collected. combine emits nothing until each of the
     * four flows has produced its first value.
     */
    operator fun invoke(isBookmarkingEnabled: Boolean): Flow<AmaliaResult<List<AmaliaPodcastDestinationHomePageSection>>> {
        /**
         * An API failure stays an AmaliaResult value rather than an exception. Every later
         * bookmark or favourite change therefore re-emits the same failure.
         */
        val pageFlow = flow { emit(amaliaPodcastApi.getHomePage()) }
        /**
         * Emits a single value, so progress made while the flow is being collected does not show
         * until a new collection.
         */
        val historyFlow = flow { emit(loadHistory()) }
        return combine(
            pageFlow,
            historyFlow,
            createBookmarksUsecase(isBookmarkingEnabled),
            getFavouritesUseCase(FavouriteType.Podcast),
        ) { page, history, bookmarks, favourites ->
            when (page) {
                is AmaliaResult.Success -> AmaliaResult.Success(
                    mapSections(page.value, history, bookmarks, favourites, isBookmarkingEnabled),
                )
                is AmaliaResult.Failure -> page
            }
        }
    }

    /**
     * A failed history lookup leaves the page without progress and continue listening.
     */
    private suspend fun loadHistory(): History {
        // Only items that filterInProgress keeps are used. A failed lookup gives an empty list
        // instead of failing the page.
        val inProgress = when (val result = getInProgressMediaUseCase()) {
            is AmaliaResult.Success -> filterPodcastUsecase.filterInProgress(result.value)
            is AmaliaResult.Failure -> emptyList()
        }
        // Makes one getPodcastEpisode call per item, one after another. With ten items, ten
        // lookups finish before the history value exists, and so before combine can emit anything.
        val continueListening = when (val result = getContinueListeningMediaUseCase()) {
            is AmaliaResult.Success -> filterPodcastUsecase.filterInProgress(result.value).map { item ->
                val freshData = episodeRepository.getPodcastEpisode(item.mediaId)
                // A failed episode lookup keeps the item, with freshData set to null, rather than
                // dropping it.
                ContinueListeningItem(
                    historyItem = item,
                    freshData = (freshData as? AmaliaResult.Success)?.value,
                )
            }
            is AmaliaResult.Failure -> emptyList()
        }
        return History(inProgress, continueListening)
    }

    private fun mapSections(
        page: Component,
        history: History,
        bookmarks: List<MCDPGPodcastBookmark>,
        favourites: List<Favourite>,
        isBookmarkingEnabled: Boolean,
    ): List<AmaliaPodcastDestinationHomePageSection> {
        // A page that is not a PageComponent yields no sections, so the result is a Success
        // holding an empty list.
        val content = (page as? PageComponent)?.content ?: emptyList()
        // Order follows the page's content. A bookmarks component yields null and is dropped when
        // bookmarking is off. Favourites are mapped with an empty list as the third argument, and
        // unknown component types are dropped.
        return content.mapNotNull { component ->
            when (component) {
                is SectionComponent -> podcastHomeSectionMapper.toSection(component, bookmarks, history.inProgress)
                is BookmarksComponent -> podcastHomeSectionMapper
                    .toBookmarks(component, bookmarks, history.inProgress)
                    .takeIf { isBookmarkingEnabled }
                is ContinueListeningComponent -> podcastHomeSectionMapper
                    .toContinueListening(component, bookmarks, history.continueListening)
                is FavouritePodcastsComponent -> podcastHomeSectionMapper
                    .toFavourites(component, favourites, emptyList())
                else -> null
            }
        }
    }
}
