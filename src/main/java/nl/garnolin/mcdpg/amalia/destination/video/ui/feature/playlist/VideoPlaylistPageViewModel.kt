package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.playlist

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
import nl.garnolin.mcdpg.amalia.destination.video.data.usecase.AmaliaVideoPlaylistPageUseCase
import nl.garnolin.mcdpg.amalia.destination.video.ui.tracking.ItemClickData
import nl.garnolin.mcdpg.amalia.destination.video.ui.tracking.VideoDestinationInteractionTrackingReducer
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * Loads a playlist's page. A failure keeps what the page shows and sets [error] until the reader retries or the
 * error is consumed; a refresh keeps the content on screen while it reloads.
 */
class VideoPlaylistPageViewModel internal constructor(
    private val playlistId: String,
    private val pageConfig: AmaliaVideoPageConfig,
    private val pageUseCase: AmaliaVideoPlaylistPageUseCase,
    private val trackingReducer: VideoDestinationInteractionTrackingReducer,
    private val videoReporting: AmaliaVideoDestinationReporting,
) : ViewModel() {

    var error by mutableStateOf<Throwable?>(null)
        private set

    private val mutableState = MutableStateFlow<VideoPlaylistPageState>(VideoPlaylistPageState.Loading)

    val state: StateFlow<VideoPlaylistPageState> get() = mutableState

    init {
        load()
    }

    private fun load() {
        viewModelScope.launch {
            when (val result = pageUseCase(playlistId, pageConfig)) {
                is AmaliaResult.Success -> mutableState.value = VideoPlaylistPageState.Content(result.value)
                is AmaliaResult.Failure -> {
                    videoReporting.handleException(result.e)
                    error = result.e
                    // A failed refresh leaves the content shown, no longer refreshing.
                    (mutableState.value as? VideoPlaylistPageState.Content)?.let {
                        mutableState.value = it.copy(isRefreshing = false)
                    }
                }
            }
        }
    }

    fun onErrorConsumed(throwable: Throwable) {
        // Clears only if the consumed error is still the current one.
        if (error == throwable) {
            error = null
        }
    }

    fun onItemClick(data: ItemClickData) {
        trackingReducer.onItemClick(data)
    }

    fun onRefresh() {
        (mutableState.value as? VideoPlaylistPageState.Content)?.let {
            mutableState.value = it.copy(isRefreshing = true)
        }
        load()
    }

    fun onRetry() {
        error = null
        load()
    }
}
