/*
 * Drives the podcast home screen. On creation it loads the home page sections on the IO dispatcher
 * and records a page-load event, then holds the sections, the last load error and the podcast info
 * being shown as Compose state. UI actions arrive through onAction, which records tracking with
 * the item and section position and section title, then emits one-off navigation, playback or
 * share events on a shared flow. Bookmark toggles and progress resets run in viewModelScope, and a
 * reset reloads the page afterwards. Favourite checks and toggles are handed to a separate
 * favourites view model.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.common.AmaliaPodcastDestinationEpisode
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHomePageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase.AmaliaPodcastDestinationResetEpisodeProgressUseCase
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase.AmaliaPodcastDestinationToggleBookmarkUsecase
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase.page.AmaliaPodcastDestinationGetHomePageUseCase
import nl.garnolin.mcdpg.amalia.destination.podcast.data.reporting.AmaliaPodcastDestinationReporting
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.AmaliaDestinationPodcastUiSettings
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites.DefaultFavouritesViewModel
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites.PodcastFavouritesViewModel
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.overlay.PodcastInfo
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.share.ShareRequest
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.tracking.PodcastDestinationInteractionTrackingReducerHome
import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

internal class HomeViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,

    private val bookmarkUseCase: AmaliaPodcastDestinationToggleBookmarkUsecase,
    private val getPage: AmaliaPodcastDestinationGetHomePageUseCase,

    private val favouritesViewModel: DefaultFavouritesViewModel,
    private val resetProgress: AmaliaPodcastDestinationResetEpisodeProgressUseCase,

    private val podcastReporting: AmaliaPodcastDestinationReporting,
    private val tracking: PodcastDestinationInteractionTrackingReducerHome,moduleSettings: AmaliaDestinationPodcastUiSettings
) : ViewModel(), PodcastFavouritesViewModel {

    /**
     * A missing toolbar text becomes an empty string, so the UI never has to handle null here.
     */
    val toolbarText: String = moduleSettings.toolbarText ?: ""
    val isBookmarkingEnabled = moduleSettings.isBookmarkingEnabled

    /**
     * Set when a load fails. It is cleared when each load starts, and by onErrorConsumed only when
     * the same error is passed back.
     */
    var error: Throwable? by mutableStateOf(null)
        private set

    var sections: List<AmaliaPodcastDestinationHomePageSection> by mutableStateOf(emptyList())
        private set

    var displayedPodcastInfo: PodcastInfo? by mutableStateOf(null)
        private set
    /**
     * One extra buffer slot with DROP_OLDEST means tryEmit never suspends or fails. If a collector
     * lags, only the newest event is kept. With no replay, an event emitted while nothing collects
     * is lost.
     */
    private val _eventFlow = MutableSharedFlow<PodcastHomeEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val eventFlow: SharedFlow<PodcastHomeEvent>
        get() = _eventFlow

    /**
     * Loading starts as soon as the view model is built, so the UI does not have to request the
     * first page.
     */
    init {
        load()

        trackPageLoad()
    }

    /**
     * The index must fall within the current sections. For example, index 3 with two loaded
     * sections throws.
     */
    private fun getSectionTitle(sectionIndex: Int): String? {
        return sections[sectionIndex].title
    }

    /**
     * The use case call runs on the IO dispatcher, but its result is collected in the
     * main-dispatcher coroutine. Each emission either replaces the sections or records an error. A
     * failure keeps whatever sections were already shown.
     */
    private fun load() {

        viewModelScope.launch(mainDispatcher) {
            // Clears an earlier failure so it is not shown while the reload is in progress.
            error = null

            val sectionsResult = withContext(ioDispatcher) {
                getPage.invoke(isBookmarkingEnabled)
            }

            sectionsResult.collect { result ->
                when (result) {
                    is AmaliaResult.Success -> {
                        sections = result.value
                    }

                    is AmaliaResult.Failure -> {
                        // The exception is reported before it is exposed to the UI as state.
                        podcastReporting.handleException(result.e)
                        error = result.e
                    }
                }
            }
        }
    }

    /**
     * Item actions need the section index for tracking. A null index throws an
     * IllegalStateException whose message names the action.
     */
    private fun requireSectionIndex(sectionIndex: Int?, action: PodcastHomeAction): Int {
        checkNotNull(sectionIndex) { "Section index is required for action: $action" }
        return sectionIndex
    }

    /**
     * OpenSeriesDescription and the non-item actions ignore sectionIndex, so callers may pass null
     * for them.
     */
    fun onAction(action: PodcastHomeAction, sectionIndex: Int?) {
        when (action) {
            is PodcastHomeAction.OpenSeriesDescription -> displayedPodcastInfo = action.podcastInfo

            is PodcastHomeAction.AlbumClick -> run {
                val resolvedSectionIndex = requireSectionIndex(sectionIndex, action)
                tracking.onPodcastAlbumClick(
                    action.album.id,
                    action.index,
                    resolvedSectionIndex,
                    getSectionTitle(resolvedSectionIndex)
                )
                // Album clicks and highlight clicks both end in the same OpenSeries event, keyed
                // by their own id.
                _eventFlow.tryEmit(PodcastHomeEvent.OpenSeries(action.album.id))
            }

            is PodcastHomeAction.EpisodeClick -> run {
                val resolvedSectionIndex = requireSectionIndex(sectionIndex, action)
                tracking.onEpisodeClick(
                    action.episode.id,
                    action.index,
                    resolvedSectionIndex,
                    getSectionTitle(resolvedSectionIndex)
                )
                _eventFlow.tryEmit(PodcastHomeEvent.OpenEpisode(action.episode.id))
            }

            is PodcastHomeAction.EpisodePlay -> run {
                val resolvedSectionIndex = requireSectionIndex(sectionIndex, action)
                tracking.onEpisodePlay(
                    action.episode.id,
                    action.index,
                    resolvedSectionIndex,
                    getSectionTitle(resolvedSectionIndex)
                )
                // The queued episodes are passed on as ids, in the order they were given.
                _eventFlow.tryEmit(
                    PodcastHomeEvent.PlayPodcastEpisode(
                        action.episode.id,
                        action.queuedEpisodes.map { it.id })
                )
            }

            is PodcastHomeAction.HighlightClick -> run {
                val resolvedSectionIndex = requireSectionIndex(sectionIndex, action)
                tracking.onPodcastHighlightClick(
                    action.highlight.id,
                    action.index,
                    resolvedSectionIndex,
                    getSectionTitle(resolvedSectionIndex)
                )
                _eventFlow.tryEmit(PodcastHomeEvent.OpenSeries(action.highlight.id))
            }

            is PodcastHomeAction.OpenBookmarks -> _eventFlow.tryEmit(PodcastHomeEvent.OpenBookmarks)
            is PodcastHomeAction.BackPressed -> _eventFlow.tryEmit(PodcastHomeEvent.NavigateBack)

            is PodcastHomeAction.OpenSeries -> onOpenEpisodeSeries(action.seriesId)
            is PodcastHomeAction.ResetEpisodeProgress -> onResetEpisodeProgress(action.episode)
            is PodcastHomeAction.ToggleEpisodeBookmark -> onToggleEpisodeBookmark(action.episode)
            is PodcastHomeAction.ShareEpisode -> onShareEpisode(action.episode)
        }
    }

    /**
     * Equality on a Throwable is identity by default. Consuming an older error therefore leaves a
     * newer one from a later load in place.
     */
    fun onErrorConsumed(exception: Throwable) {
        if (error == exception)
            error = null
    }

    fun refresh() {
        load()
    }

    fun hideDescription() {
        displayedPodcastInfo = null
    }

    private fun onOpenEpisodeSeries(seriesId: String) {
        _eventFlow.tryEmit(PodcastHomeEvent.OpenSeries(seriesId))
    }

    private fun onResetEpisodeProgress(episode: AmaliaPodcastDestinationEpisode) {
        // Tracking is recorded before the coroutine starts, so it is logged even if the reset
        // later fails.
        tracking.onContinueListeningItemRemove(episode.id)
        viewModelScope.launch(mainDispatcher) {
            resetProgress(episode.id)
            // Reloads after the reset so the home sections reflect the cleared progress.
            load()
        }
    }

    private fun onToggleEpisodeBookmark(episode: AmaliaPodcastDestinationEpisode) {
        viewModelScope.launch(mainDispatcher) {
            // The direction depends on the episode's current flag. For example, isBookmarked false
            // leads to addBookmark and a tracked value of true. This method does not update
            // sections itself.
            if (!episode.isBookmarked) {
                bookmarkUseCase.addBookmark(episode.id)
                tracking.onBookmarkChanged(episode.id, true)
            } else {
                bookmarkUseCase.removeBookmark(episode.id)
                tracking.onBookmarkChanged(episode.id, false)
            }
        }
    }

    private fun onShareEpisode(episode: AmaliaPodcastDestinationEpisode) {
        // An episode without a share URL emits nothing.
        episode.shareUrl?.let {
            _eventFlow.tryEmit(
                PodcastHomeEvent.ShareEpisode(
                    ShareRequest(it, episode.title, episode.imageUrl)
                )
            )
        }
    }

    private fun trackPageLoad() {
        tracking.onPageLoad()
    }

    /**
     * Both favourite members delegate unchanged to the injected favourites view model.
     */
    override fun isFavourite(seriesId: String) = favouritesViewModel.isFavourite(seriesId)
    override fun onToggleFavourite(favourite: Favourite, previousIsFavourite: Boolean) {
        favouritesViewModel.onToggleFavourite(favourite, previousIsFavourite)
    }
}
