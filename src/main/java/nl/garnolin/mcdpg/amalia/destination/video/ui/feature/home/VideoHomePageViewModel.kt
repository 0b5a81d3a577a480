package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.home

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
import nl.garnolin.mcdpg.amalia.destination.video.data.usecase.AmaliaVideoHomePageUseCase
import nl.garnolin.mcdpg.amalia.destination.video.ui.AmaliaDestinationVideoUiSettings
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.favourite.DefaultFavouritesViewModel
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.favourite.FavouritesViewModel
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.push.DefaultPushSubscriptionViewModel
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.push.PushSubscriptionViewModel
import nl.garnolin.mcdpg.amalia.destination.video.ui.tracking.ItemClickData
import nl.garnolin.mcdpg.amalia.destination.video.ui.tracking.VideoDestinationInteractionTrackingReducer
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * Loads the home page of its mountpoint. A failed load keeps what the page shows and sets [error]
 * until the reader retries or the error is consumed. Feedback is offered where the host app gave a
 * feedback launcher. The favourite shows and push subscriptions of its link bars are those of the destination.
 */
internal class VideoHomePageViewModel(
    private val pageConfig: AmaliaVideoPageConfig,
    private val homePageUseCase: AmaliaVideoHomePageUseCase,
    private val trackingReducer: VideoDestinationInteractionTrackingReducer,
    private val videoReporting: AmaliaVideoDestinationReporting,
    private val settings: AmaliaDestinationVideoUiSettings,
    favouritesViewModel: DefaultFavouritesViewModel,
    pushSubscriptionViewModel: DefaultPushSubscriptionViewModel,
) : ViewModel(),
    FavouritesViewModel by favouritesViewModel,
    PushSubscriptionViewModel by pushSubscriptionViewModel {

    var error by mutableStateOf<Throwable?>(null)
        private set

    private val mutableState = MutableStateFlow<VideoHomePageState>(VideoHomePageState.Loading(pageConfig))

    val state: StateFlow<VideoHomePageState> get() = mutableState

    init {
        load()
    }

    private fun load() {
        viewModelScope.launch {
            when (val result = homePageUseCase(pageConfig)) {
                is AmaliaResult.Success -> mutableState.value = VideoHomePageState.Content(
                    pageConfig = pageConfig,
                    pageData = result.value,
                    isFeedbackEnabled = settings.feedbackLauncher != null,
                )
                is AmaliaResult.Failure -> {
                    videoReporting.handleException(result.e)
                    error = result.e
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

    fun onRetry() {
        error = null
        load()
    }
}
