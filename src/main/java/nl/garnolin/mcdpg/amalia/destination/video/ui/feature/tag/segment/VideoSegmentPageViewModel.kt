/*
 * Loads one segment's page when created and again on each retry, publishing it as a
 * VideoTagPageState while failures go to a separate Compose error state. loadSegment runs the use
 * case in viewModelScope: success replaces the state with Content, and failure reports the
 * exception and sets error, leaving the state as it was (Loading on a first failure). The UI reads
 * error and then calls onRetry to load again or onErrorConsumed to clear it. Item taps pass
 * straight to the tracking reducer.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.tag.segment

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
import nl.garnolin.mcdpg.amalia.destination.video.data.usecase.AmaliaVideoSegmentPageUseCase
import nl.garnolin.mcdpg.amalia.destination.video.ui.feature.tag.VideoTagPageState
import nl.garnolin.mcdpg.amalia.destination.video.ui.tracking.ItemClickData
import nl.garnolin.mcdpg.amalia.destination.video.ui.tracking.VideoDestinationInteractionTrackingReducer
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * Loads a segment's page, as the keyword page's view model loads a keyword's. A failure keeps what
 * the page shows and sets [error] until the reader retries or the error is consumed.
 */
internal class VideoSegmentPageViewModel(
    private val segmentId: String,
    private val pageConfig: AmaliaVideoPageConfig,
    private val segmentPageUseCase: AmaliaVideoSegmentPageUseCase,
    private val trackingReducer: VideoDestinationInteractionTrackingReducer,
    private val videoReporting: AmaliaVideoDestinationReporting
) : ViewModel() {

    /**
     * Compose state rather than a flow, so composables that read it recompose when it changes;
     * only this class can write it.
     */
    var error by mutableStateOf<Throwable?>(null)
        private set

    /**
     * Starts at Loading and is never set back to Loading here, so during a retry the earlier
     * content, or Loading, stays on screen until the new result arrives.
     */
    private val mutableState = MutableStateFlow<VideoTagPageState>(VideoTagPageState.Loading)

    /**
     * Delegates to the mutable flow and exposes it read-only.
     */
    val state: StateFlow<VideoTagPageState> by ::mutableState

    init {
        loadSegment()
    }

    private fun loadSegment() {
        viewModelScope.launch {
            // The use case gives failures back as an AmaliaResult value, so both outcomes are
            // handled in this when.
            when (val result = segmentPageUseCase(segmentId, pageConfig)) {
                is AmaliaResult.Success -> mutableState.value = VideoTagPageState.Content(result.value)
                is AmaliaResult.Failure -> {
                    // Runs on every failed load, retries included.
                    videoReporting.handleException(result.e)
                    error = result.e
                }
            }
        }
    }

    /**
     * The equality check means a callback for an earlier error cannot clear a newer one that a
     * later failed load has set.
     */
    fun onErrorConsumed(throwable: Throwable) {
        // Clears only if the consumed error is still the current one.
        if (error == throwable) {
            error = null
        }
    }

    fun onItemClick(data: ItemClickData) {
        trackingReducer.onItemClick(data)
    }

    fun onRetry() {
        // Cleared before the new load, so the old error disappears at once; a renewed failure sets
        // error to the new throwable. Two quick retries start two loads, and whichever finishes
        // last sets the state.
        error = null
        loadSegment()
    }
}
