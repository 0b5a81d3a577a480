/*
 * Holds a show page's state for the UI. At construction, it calls the show page use case with
 * showId and pageConfig and moves the StateFlow from Loading to Content. A failure is reported and
 * stored in the Compose-observed error, separate from the page state. Refresh and retry both call
 * load again; refresh first marks loaded content as refreshing, and retry first clears the error.
 * Favourite and push subscription handling are delegated to the injected default view models
 * through the two interfaces.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.show

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageConfig
import nl.garnolin.mcdpg.amalia.destination.video.data.reporting.AmaliaVideoDestinationReporting
import nl.garnolin.mcdpg.amalia.destination.video.data.usecase.AmaliaVideoShowPageUseCase
import nl.garnolin.mcdpg.amalia.destination.video.ui.AmaliaDestinationVideoUiSettings
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.favourite.DefaultFavouritesViewModel
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.favourite.FavouritesViewModel
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.push.DefaultPushSubscriptionViewModel
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.push.PushSubscriptionViewModel
import nl.garnolin.mcdpg.amalia.destination.video.ui.tracking.ItemClickData
import nl.garnolin.mcdpg.amalia.destination.video.ui.tracking.ShareContentType
import nl.garnolin.mcdpg.amalia.destination.video.ui.tracking.VideoDestinationInteractionTrackingReducer
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * Loads a show's page, with the show's favourite and push states. A failure keeps what the page shows and sets
 * [error] until the reader retries or the error is consumed; a refresh keeps the content on screen while it
 * reloads. Feedback is offered where the host app gave a feedback launcher.
 */
class VideoShowPageViewModel internal constructor(
    private val showId: String,
    private val pageConfig: AmaliaVideoPageConfig,
    private val pageUseCase: AmaliaVideoShowPageUseCase,
    private val trackingReducer: VideoDestinationInteractionTrackingReducer,
    private val videoReporting: AmaliaVideoDestinationReporting,
    private val settings: AmaliaDestinationVideoUiSettings,
    favouritesViewModel: DefaultFavouritesViewModel,
    pushSubscriptionViewModel: DefaultPushSubscriptionViewModel,
) : ViewModel(),
    FavouritesViewModel by favouritesViewModel,
    PushSubscriptionViewModel by pushSubscriptionViewModel {

    /**
     * This is kept as Compose state so the UI reads it directly, and the private setter limits
     * changes to this class.
     */
    var error by mutableStateOf<Throwable?>(null)
        private set

    /**
     * The state starts as Loading and becomes Content only through a successful load.
     */
    private val mutableState = MutableStateFlow<VideoShowPageState>(VideoShowPageState.Loading)

    /**
     * Callers get a read-only view of the same flow.
     */
    val state: StateFlow<VideoShowPageState> get() = mutableState

    /**
     * Properties and init blocks run in declaration order, so mutableState is already set when
     * this first load starts writing to it.
     */
    init {
        load()
    }

    private fun load() {
        viewModelScope.launch {
            // On success, Content copies the page's shareUrl and sets isFeedbackEnabled only when
            // settings has a feedbackLauncher.
            when (val result = pageUseCase(showId, pageConfig)) {
                is AmaliaResult.Success -> mutableState.value = VideoShowPageState.Content(
                    shareUrl = result.value.shareUrl,
                    isFeedbackEnabled = settings.feedbackLauncher != null,
                    pageData = result.value,
                    pageConfig = pageConfig,
                )
                is AmaliaResult.Failure -> {
                    // The failure is reported first, then exposed to the UI.
                    videoReporting.handleException(result.e)
                    // The state is left unchanged, so a failed first load stays Loading with an
                    // error set.
                    error = result.e
                    // A failed refresh leaves the content shown, no longer refreshing.
                    (mutableState.value as? VideoShowPageState.Content)?.let {
                        // Content stays on screen and only its refreshing flag is cleared.
                        mutableState.value = it.copy(isRefreshing = false)
                    }
                }
            }
        }
    }

    /**
     * Example: error A is shown, then a retry fails with B before A is consumed;
     * onErrorConsumed(A) leaves B in place.
     */
    fun onErrorConsumed(throwable: Throwable) {
        // Clears only if the consumed error is still the current one.
        if (error == throwable) {
            error = null
        }
    }

    /**
     * This only passes the click data to tracking; navigation is not handled here.
     */
    fun onItemClick(data: ItemClickData) {
        trackingReducer.onItemClick(data)
    }

    fun onShareClick() {
        // The share is tracked as a show share for this showId, and the page state does not
        // change.
        trackingReducer.onShareClick(ShareContentType.Show(showId))
    }

    /**
     * From Loading there is no content to mark, but the load still runs.
     */
    fun onRefresh() {
        (mutableState.value as? VideoShowPageState.Content)?.let {
            mutableState.value = it.copy(isRefreshing = true)
        }
        load()
    }

    fun onRetry() {
        // Clearing the error first hides it while the new load runs, and a new failure sets it
        // again.
        error = null
        load()
    }
}
