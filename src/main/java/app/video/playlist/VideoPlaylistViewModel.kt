/*
 * Holds the playlist state and fills it from the use case. loadVideoPlaylist subscribes in
 * viewModelScope only while the stored list is empty, and each emitted list replaces the stored
 * one. An IOException is retried at most twice. Any other error, or a third IOException, ends the
 * flow after its stack trace is printed, and the previous state is left as it was.
 */
package app.video.playlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsService2
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.update

class VideoPlaylistViewModel(private val videoPlayListUseCase: VideoPlaylistUseCase) : ViewModel() {

    private val stateFlow = MutableStateFlow(VideoPlayListState())
    val state: StateFlow<VideoPlayListState> = stateFlow

    fun loadVideoPlaylist(videoProductionId: String) {
        // A call made before the first emission still sees an empty list and starts another
        // collection.
        if (stateFlow.value.videoPlayListVideos.isEmpty()) {
            videoPlayListUseCase.loadPlaylist(videoProductionId)
                .retry(2) { e ->
                    e is IOException
                }
                .catch { error ->
                    error.printStackTrace()
                }
                .onEach {
                    stateFlow.update { currentState ->
                        currentState.copy(videoPlayListVideos = it)
                    }
                }
                .launchIn(viewModelScope)
        }
    }

    /**
     * The title may be null, and the position is the zero-based index passed in by the composable.
     */
    fun trackTeaserClick(title: String?, index: Int) {
        AnalyticsService2.track(
            "teaserClick",
            hashMapOf(
                "title" to title,
                "type" to "player",
                "position" to index,
                "element" to "text,image"
            )
        )
    }

}
