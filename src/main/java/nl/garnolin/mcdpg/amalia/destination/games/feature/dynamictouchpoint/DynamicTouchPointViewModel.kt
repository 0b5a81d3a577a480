/*
 * Holds the view state for one touch point position. The state starts as Empty and the load starts
 * when the instance is created. The use case runs on the IO dispatcher, and the result is written
 * back on the main dispatcher. Game clicks are only forwarded to tracking.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.dynamictouchpoint

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.DynamicTouchPoint
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.DynamicTouchPointPosition
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.dynamictouchpoint.AmaliaGetDynamicTouchPointByPositionUsecase
import nl.garnolin.mcdpg.amalia.destination.games.tracking.dynamictouchpoint.GamesDynamicTouchPointInteractionTrackingReducer

class DynamicTouchPointViewModel(
    position: String,
    private val getDynamicTouchPointByPosition: AmaliaGetDynamicTouchPointByPositionUsecase,
    private val tracking: GamesDynamicTouchPointInteractionTrackingReducer,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
) : ViewModel() {
    private val touchPointPosition: DynamicTouchPointPosition = DynamicTouchPointPosition(position)

    /**
     * This is Compose mutable state, so composables reading it recompose on change, and only this
     * class can assign it.
     */
    var viewState: DynamicTouchPointViewState by mutableStateOf(DynamicTouchPointViewState(DynamicTouchPoint.Empty))
        private set

    init {
        loadDynamicTouchPoint()
    }

    private fun loadDynamicTouchPoint() {
        viewModelScope.launch(mainDispatcher) {
            val dynamicTouchPoint = withContext(ioDispatcher) {
                getDynamicTouchPointByPosition(touchPointPosition)
            }

            // copy replaces just the touch point and keeps any other state fields.
            viewState = viewState.copy(touchPoint = dynamicTouchPoint)
        }
    }

    fun onGameClick(event: DynamicBundleGameClickEvent) {
        // The index is converted to a position counted from 1, so the first teaser at index 0 is
        // reported as 1.
        tracking.trackTeaserClick(
            bundleTeaserPosition = event.positionIndex + 1,
            manosGameId = event.gameId,
            bundleSlotSlug = event.bundleSlug,
        )
    }
}
