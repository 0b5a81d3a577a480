/*
 * Holds the game container's current phase and reports play events to a tracker. The starting
 * state is Preroll when preroll ads are enabled, otherwise Playing. Ad callbacks return the state
 * to Playing, a midroll request switches it to Midroll, and in-game completion can switch it to
 * LegacyCompleted. The heartbeat started on game load is stopped when the view model is cleared.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.container

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.tracking.GamePlayerTracker
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.AmaliaGameWebViewDebugRepository

internal class GameContainerViewModel(
    private val config: AmaliaGameConfig,
    trackerFactory: GamePlayerTracker.Factory,
    debugRepository: AmaliaGameWebViewDebugRepository,
) : ViewModel() {

    /**
     * The tracker receives viewModelScope's context, which is cancelled when this view model is
     * cleared.
     */
    private val tracker = trackerFactory.create(viewModelScope.coroutineContext)

    /**
     * Backed by Compose state, so composables reading it recompose on each change, while only this
     * class can assign it.
     */
    var state: GameContainerState by mutableStateOf(
        if (config.prerollAdsEnabled) GameContainerState.Inactive.Preroll() else GameContainerState.Active.Playing,
    )
        private set

    init {
        debugRepository.initConfig(config = config)

        tracker.trackGamePlayInitiated()
    }

    fun onPrerollStarted() {
        tracker.trackGameAdStarted()
    }

    private fun onPrerollFinished() {
        state = GameContainerState.Active.Playing
    }

    fun onPrerollCompleted() {
        tracker.trackGameAdEnded()

        onPrerollFinished()
    }

    /**
     * An ad error skips the ad-ended event but still moves to Playing, so a failed ad does not
     * hold the game back.
     */
    fun onPrerollError() {
        onPrerollFinished()
    }

    fun onMidrollRequested() {
        // Each call builds a Midroll with a fresh key, so repeated requests produce states that
        // differ from the previous one.
        state = GameContainerState.Active.Midroll()
    }

    fun onMidrollStarted() {
        tracker.trackGameAdStarted()
    }

    private fun onMidrollFinished() {
        state = GameContainerState.Active.Playing
    }

    fun onMidrollCompleted() {
        tracker.trackGameAdEnded()

        onMidrollFinished()
    }

    fun onMidrollError() {
        onMidrollFinished()
    }

    fun onGameLoaded() {
        tracker.trackGameStarted()
        tracker.startTrackGameHeartbeat()
    }

    fun onGameShare() {
        tracker.trackGameShare()
    }

    fun onInGameCompleted() {
        // Without completedSuccessData the state stays unchanged, but game-ended is still
        // tracked.
        config.completedSuccessData?.let {
            state = GameContainerState.Active.LegacyCompleted(completedSuccess = it)
        }

        tracker.trackGameEnded()
    }

    override fun onCleared() {
        tracker.stopTrackGameHeartbeat()

        super.onCleared()
    }
}
