/*
 * Holds one series' detail page state. It wraps the paged sections from the use case, records the
 * hero, the share info and the loaded episode ids as each section is mapped, and turns page
 * actions into tracking calls, bookmark changes and one-shot events for the screen. The hero, the
 * share info and the overlay info are Compose state, so the screen recomposes when they change.
 * Play events carry the ids seen so far, so the queue depends on how many pages have loaded.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.common.AmaliaPodcastDestinationEpisode
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.detail.AmaliaPodcastDestinationDetailPageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase.AmaliaPodcastDestinationToggleBookmarkUsecase
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase.page.AmaliaPodcastDestinationGetDetailPageUseCase
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.AmaliaDestinationPodcastUiSettings
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites.DefaultFavouritesViewModel
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites.PodcastFavouritesViewModel
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.overlay.PodcastInfo
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.share.ShareRequest
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.tracking.PodcastDestinationInteractionTrackingReducerDetail
import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite

/**
 * One series: its hero, share link and paged episodes. The hero, the share link and the episodes'
 * order are taken from the sections as the page presents them.
 */
internal class DetailViewModel(
    private val seriesId: String,
    getPage: AmaliaPodcastDestinationGetDetailPageUseCase,
    private val bookmarkUseCase: AmaliaPodcastDestinationToggleBookmarkUsecase,
    private val favouritesViewModel: DefaultFavouritesViewModel,
    private val tracking: PodcastDestinationInteractionTrackingReducerDetail,
    uiSettings: AmaliaDestinationPodcastUiSettings,
) : ViewModel(), PodcastFavouritesViewModel {

    val toolbarImage: Int? = uiSettings.toolbarImage
    val isBookmarkingEnabled = uiSettings.isBookmarkingEnabled

    var hero: AmaliaPodcastDestinationDetailPageSection.Hero? by mutableStateOf(null)
        private set

    var shareInfo: AmaliaPodcastDestinationDetailPageSection.ShareInfo? by mutableStateOf(null)
        private set

    var displayedPodcastInfo: PodcastInfo? by mutableStateOf(null)
        private set

    /**
     * Keeps insertion order and drops duplicates, so the play queue lists each loaded episode
     * once, in the order its section was mapped.
     */
    private val episodeIds = LinkedHashSet<String>()

    /**
     * tryEmit always succeeds with one extra slot and DROP_OLDEST: if the collector lags, a newer
     * event replaces the waiting one, and with no collector at all, events are dropped.
     */
    private val _eventFlow = MutableSharedFlow<PodcastDetailEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val eventFlow: SharedFlow<PodcastDetailEvent>
        get() = _eventFlow

    /**
     * The page's sections. The page load is tracked once, when the series' hero first arrives.
     */
    val pages: Flow<PagingData<AmaliaPodcastDestinationDetailPageSection>> =
        getPage(seriesId, isBookmarkingEnabled, viewModelScope).map { pagingData ->
            episodeIds.clear()
            // Cleared for each new PagingData, then refilled lazily as that data's sections are
            // mapped during collection.
            pagingData.map { section ->
                when (section) {
                    is AmaliaPodcastDestinationDetailPageSection.Hero -> {
                        // hero is never set back to null, so later emissions, including a reload,
                        // skip the page-load tracking.
                        if (hero == null) tracking.onPageLoad(seriesId, section.title)
                        hero = section
                    }
                    is AmaliaPodcastDestinationDetailPageSection.ShareInfo -> shareInfo = section
                    is AmaliaPodcastDestinationDetailPageSection.Episode -> episodeIds += section.episodeData.id
                }
                // Sections pass through unchanged; the mapping is used only for its side effects.
                section
            }
        }

    fun onAction(action: PodcastDetailAction) {
        when (action) {
            // Does nothing until a hero has arrived, since the first episode's id is the hero's
            // contentId.
            PodcastDetailAction.PlayFirstEpisode -> hero?.contentId?.let { contentId ->
                tracking.onPlayFirstEpisodeClick(contentId)
                play(contentId)
            }
            is PodcastDetailAction.PlayEpisode -> play(action.episodeId)
            is PodcastDetailAction.ShowEpisodeDetails ->
                _eventFlow.tryEmit(PodcastDetailEvent.OpenEpisode(action.episode.id))
            is PodcastDetailAction.ShowHeroInfo -> {
                tracking.onTextExpand(action.hero.seriesId)
                // Setting this opens the description overlay on the page; hideDescription closes
                // it.
                displayedPodcastInfo = PodcastInfo(action.hero.title, action.hero.description, action.hero.imageUrl)
            }
            is PodcastDetailAction.ToggleBookmark -> onToggleBookmark(action.episode)
            is PodcastDetailAction.ShareEpisode -> action.episode.shareUrl?.let {
                // An episode without a share URL is not shared at all, and no event is sent.
                _eventFlow.tryEmit(PodcastDetailEvent.Share(ShareRequest(it, action.episode.title, action.episode.imageUrl)))
            }
            is PodcastDetailAction.ShareSerie -> _eventFlow.tryEmit(
                PodcastDetailEvent.Share(ShareRequest(action.shareInfo.url, action.shareInfo.title, hero?.imageUrl)),
            )
        }
    }

    fun hideDescription() {
        displayedPodcastInfo = null
    }

    private fun play(episodeId: String) {
        // Example: with sections loaded for episodes a, b and c, playing b sends b with the queue
        // [a, b, c]; the list includes the played episode and the ones before it.
        _eventFlow.tryEmit(PodcastDetailEvent.PlayPodcastEpisode(episodeId, episodeIds.toList()))
    }

    private fun onToggleBookmark(episode: AmaliaPodcastDestinationEpisode) {
        viewModelScope.launch {
            // The direction follows the episode's bookmark flag as the tile held it when tapped,
            // and tracking runs only after the use case call returns.
            if (!episode.isBookmarked) {
                bookmarkUseCase.addBookmark(episode.id)
                tracking.onBookmarkChanged(episode.id, true)
            } else {
                bookmarkUseCase.removeBookmark(episode.id)
                tracking.onBookmarkChanged(episode.id, false)
            }
        }
    }

    /**
     * Both favourite calls only delegate, which lets the page pass this view model's methods into
     * FavouritesParameters.
     */
    override fun isFavourite(seriesId: String) = favouritesViewModel.isFavourite(seriesId)

    override fun onToggleFavourite(favourite: Favourite, previousIsFavourite: Boolean) {
        favouritesViewModel.onToggleFavourite(favourite, previousIsFavourite)
    }
}
