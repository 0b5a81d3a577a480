/*
 * Drives a keyword page: on creation it fetches the page through the keyword use case and
 * publishes the outcome as a state flow that starts at Loading and becomes Content on success.
 * Failures go to reporting and into a separate Compose error value, leaving the page state as it
 * was. Refresh and retry both rerun the same load.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.tag.keyword

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageConfig
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageData
import nl.garnolin.mcdpg.amalia.destination.video.data.reporting.AmaliaVideoDestinationReporting
import nl.garnolin.mcdpg.amalia.destination.video.data.usecase.AmaliaVideoKeywordPageUseCase
import nl.garnolin.mcdpg.amalia.destination.video.ui.feature.tag.VideoTagPageState
import nl.garnolin.mcdpg.amalia.destination.video.ui.tracking.ItemClickData
import nl.garnolin.mcdpg.amalia.destination.video.ui.tracking.VideoDestinationInteractionTrackingReducer
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

internal class VideoKeywordPageViewModel(
    private val keywordId: String,
    private val pageConfig: AmaliaVideoPageConfig,
    private val keywordPageUseCase: AmaliaVideoKeywordPageUseCase,
    private val trackingReducer: VideoDestinationInteractionTrackingReducer,
    private val videoReporting: AmaliaVideoDestinationReporting
) : ViewModel() {

    /**
     * Compose state, so UI reading it recomposes; set by a failed load and cleared by retry or by
     * consuming the matching error.
     */
    var error by mutableStateOf<Throwable?>(null)
        private set

    private val mutableState = MutableStateFlow<VideoTagPageState>(VideoTagPageState.Loading)

    val state: StateFlow<VideoTagPageState> by ::mutableState

    // Only applies while the page already shows content; the block gets the content seen at call time.
    private fun MutableStateFlow<VideoTagPageState>.updateContent(block: (VideoTagPageState.Content) -> VideoTagPageState.Content) {
        (state.value as? VideoTagPageState.Content)?.let { content -> update { block(content) } }
    }

    init {
        loadKeyword()
    }

    private fun loadKeyword() {
        viewModelScope.launch {
            // A failure leaves the shown state untouched, so a failed refresh keeps the old
            // content on screen.
            when (val result = keywordPageUseCase(keywordId, pageConfig)) {
                is AmaliaResult.Success -> onSuccess(result.value)
                is AmaliaResult.Failure -> onFailure(result.e)
            }

            // Runs after either branch, so the refresh flag is cleared once any load ends; it does
            // nothing while the state is still Loading.
            mutableState.updateContent { it.copy(isRefreshing = false) }
        }
    }

    private fun onFailure(throwable: Throwable) {
        videoReporting.handleException(throwable)
        error = throwable
    }

    private fun onSuccess(pageData: AmaliaVideoPageData) {
        mutableState.value = VideoTagPageState.Content(
            pageData
        )
    }

    /**
     * Clears only if the consumed error equals the one held, so an error set by a later load is
     * kept.
     */
    fun onErrorConsumed(throwable: Throwable) {
        if (error == throwable) {
            error = null
        }
    }

    fun onItemClick(data: ItemClickData) {
        trackingReducer.onItemClick(data)
    }

    fun onRefresh() {
        // Set before the reload so refreshing shows at once; on a Loading state only the reload
        // runs.
        mutableState.updateContent { it.copy(isRefreshing = true) }
        loadKeyword()
    }

    fun onRetry() {
        // Cleared first so the error UI goes away during the new load; another failure sets it
        // again.
        error = null
        loadKeyword()
    }
}
