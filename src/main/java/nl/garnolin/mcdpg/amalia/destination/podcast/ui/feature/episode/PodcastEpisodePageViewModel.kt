package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.episode

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase.AmaliaPodcastDestinationToggleBookmarkUsecase
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase.page.AmaliaPodcastDestinationGetEpisodePageUseCase
import nl.garnolin.mcdpg.amalia.destination.podcast.data.model.AmaliaPodcastEpisodePage
import nl.garnolin.mcdpg.amalia.destination.podcast.data.model.AmaliaPodcastHeroData
import nl.garnolin.mcdpg.amalia.destination.podcast.data.model.AmaliaPodcastPageData
import nl.garnolin.mcdpg.amalia.destination.podcast.data.reporting.AmaliaPodcastDestinationReporting
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.AmaliaDestinationPodcastUiSettings
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.share.ShareRequest
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.tracking.PodcastDestinationInteractionTrackingReducer
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * Handles logic to create a [PodcastEpisodePageState] in the UI layer
 *
 * @param episodeId ID reference to the episode.
 * @param bookmarkUseCase [AmaliaPodcastDestinationToggleBookmarkUsecase] adds or removes the bookmark of the episode
 * @param getPage [AmaliaPodcastDestinationGetEpisodePageUseCase] collects a [AmaliaResult] and converts to a [PodcastEpisodePageState]
 * @param reporting [AmaliaPodcastDestinationReporting] registers caught domain errors
 * @param trackingReducer [PodcastDestinationInteractionTrackingReducer] tracks page loads and bookmark changes
 * @param uiSettings sets if the UI should display a Toolbar Image, or enable Bookmarking
 */
internal class PodcastEpisodePageViewModel(
    private val episodeId: String,
    private val bookmarkUseCase: AmaliaPodcastDestinationToggleBookmarkUsecase,
    private val getPage: AmaliaPodcastDestinationGetEpisodePageUseCase,
    private val reporting: AmaliaPodcastDestinationReporting,
    private val trackingReducer: PodcastDestinationInteractionTrackingReducer,
    uiSettings: AmaliaDestinationPodcastUiSettings,
) : ViewModel() {

    private val errorState: MutableState<Throwable?> = mutableStateOf(null)

    val isBookmarkingEnabled = uiSettings.isBookmarkingEnabled
    val toolbarIconRes = uiSettings.toolbarImage

    /**
     * Error consumption pattern: the UI reads the error and hands it back via [onErrorConsumed]
     */
    val error: Throwable? get() = errorState.value

    /**
     * Holds the UI state of [PodcastEpisodePageState]
     */
    private val mutableState: MutableStateFlow<PodcastEpisodePageState> = MutableStateFlow(
        PodcastEpisodePageState.Loading,
    )
    val state: StateFlow<PodcastEpisodePageState> = mutableState

    private var isPageTracked: Boolean = false

    init {
        loadPage()
    }

    private fun getShareRequest(page: AmaliaPodcastEpisodePage): ShareRequest? {
        // With no shareInfo there is no share request; without a hero the cover image is null.
        return page.data.shareInfo?.let { share ->
            val coverImage = page.data.featured.filterIsInstance<AmaliaPodcastHeroData>().firstOrNull()?.imageUrl
            ShareRequest(share.url, share.title, coverImage)
        }
    }

    private fun loadPage() {
        viewModelScope.launch {
            // Every emission replaces the state, so one page can move from Loading to Content or
            // Error and back again.
            getPage(episodeId, isBookmarkingEnabled).collect { result ->
                when (result) {
                    is AmaliaResult.Failure -> onFailure(result.e)
                    is AmaliaResult.Success -> onSuccess(result.value)
                }
            }
        }
    }

    /**
     * A failure leaves mutableState untouched, so the UI keeps showing Loading or the last
     * Content.
     */
    private fun onFailure(throwable: Throwable) {
        reporting.handleException(throwable)
        setError(throwable)
    }

    private fun onPageLoaded(pageData: AmaliaPodcastPageData) {
        // Page load is tracked at most once per ViewModel, even across repeated emissions or
        // retries.
        if (isPageTracked) return
        pageData.metaData?.let {
            trackingReducer.onPageLoad(it)
            // The flag is set only when metaData is present, so a later emission that carries
            // metadata can still be tracked.
            isPageTracked = true
        }
    }

    private fun onSuccess(page: AmaliaPodcastEpisodePage) {
        val hero = page.data.featured.filterIsInstance<AmaliaPodcastHeroData>().firstOrNull()
        mutableState.value = if (hero == null) {
            // A missing hero is surfaced through the error state only; unlike onFailure, it is not
            // passed to reporting.
            val error = Exception("Required hero is missing for episode: $episodeId")
            setError(error)
            PodcastEpisodePageState.Error
        } else {
            PodcastEpisodePageState.Content(
                hero = hero,
                shareRequest = getShareRequest(page),
                isBookmarked = page.isBookmarked,
            )
        }
        // This runs for both outcomes, so a page whose hero is missing is still tracked.
        onPageLoaded(page.data)
    }

    private fun setError(e: Throwable?) {
        errorState.value = e
    }

    /**
     * Data is no longer considered to be in an Error state
     */
    fun onErrorConsumed(throwable: Throwable) {
        // The error is cleared only if it is still the current one, so a newer error set in the
        // meantime survives.
        if (error == throwable) {
            setError(null)
        }
    }

    /**
     * Reloads data if an error has occurred.
     */
    fun onRetry() {
        // The error is cleared before reloading, so the UI stops showing it immediately.
        setError(null)
        loadPage()
    }

    /**
     * Adds or removes the bookmark of the episode via [bookmarkUseCase] and tracks the change
     */
    fun onToggleBookmark(isBookmarked: Boolean) {
        viewModelScope.launch {
            // isBookmarked is the current state, so false adds the bookmark and true removes it;
            // tracking receives the new state.
            if (!isBookmarked) {
                bookmarkUseCase.addBookmark(episodeId)
                trackingReducer.onBookmarkChanged(episodeId, true)
            } else {
                bookmarkUseCase.removeBookmark(episodeId)
                trackingReducer.onBookmarkChanged(episodeId, false)
            }
        }
    }
}
