/*
 * Holds the game ad screen's state. It builds the ad media source from the game config and, on
 * creation, starts a five-second timer. If onReady does not cancel that timer in time, it records
 * a timeout error carrying the last ad URL the view reported. Readiness and the error live in
 * Compose state, so composables that read them recompose when they change.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.ad

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AdMediaSource

internal class GameAdViewModel(
    config: AmaliaGameConfig,
    gameAdMediaSourceFactory: GameAdMediaSourceFactory,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {
    /**
     * Stays null if no URL arrives before the timer fires, so the exception then holds null.
     */
    private var adUrl: String? = null
    private var timeoutJob: Job? = null
    private val isFirstTimeReadyState: MutableState<Boolean> = mutableStateOf(false)
    private val timeoutErrorState: MutableState<GameAdViewTimeoutException?> = mutableStateOf(null)
    val adMediaSource: AdMediaSource = gameAdMediaSourceFactory.fromGameConfig(config)

    val timeoutError: GameAdViewTimeoutException?
        get() = timeoutErrorState.value

    init {
        startTimeoutJob()
    }

    private fun setFirstTimeReady(isFirstTimeReady: Boolean) {
        isFirstTimeReadyState.value = isFirstTimeReady
    }

    private fun setTimeoutError(timeoutError: GameAdViewTimeoutException) {
        timeoutErrorState.value = timeoutError
    }

    private fun startTimeoutJob() {
        // Cancels any earlier timer so only one can set the error.
        timeoutJob?.cancel()
        timeoutJob = viewModelScope.launch(ioDispatcher) {
            // For example, with creation at 0 ms and onReady at 3000 ms the job is cancelled
            // during this delay; with no onReady the error is set at 5000 ms.
            delay(TIMEOUT_IN_MILLIS)
            setTimeoutError(GameAdViewTimeoutException(adUrl, TIMEOUT_IN_MILLIS))
        }
    }

    fun isFirstTimeReady(): Boolean = isFirstTimeReadyState.value

    fun onAdUrlChange(adUrl: String) {
        this.adUrl = adUrl
    }

    /**
     * Once called, the timer is cancelled and the ready flag stays true, because nothing here
     * resets it.
     */
    fun onReady() {
        timeoutJob?.cancel()
        setFirstTimeReady(true)
    }

    companion object {
        private const val TIMEOUT_IN_MILLIS: Long = 5_000
    }
}
