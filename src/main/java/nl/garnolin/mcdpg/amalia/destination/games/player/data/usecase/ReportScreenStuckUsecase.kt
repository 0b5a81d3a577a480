package nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.AmaliaGamesDestinationReporting
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaGameStuckReportRequestStateUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.data.converter.ScreenStuckPayloadConverter
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.AmaliaGameWebViewDebugData
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.AmaliaGameWebViewDebugData.WebViewState

/**
 * The stuck screen of a game: the game view's screenshot check finds the screen unchanged, the
 * reader is asked (unless they asked not to be) whether to report it, and a report sends the
 * screenshot with the game's details.
 */
internal class ReportScreenStuckUsecase(
    private val currentGameWebDebugDataUsecase: CurrentGameWebDebugDataUsecase,
    private val screenStuckPayloadConverter: ScreenStuckPayloadConverter,
    private val gamesDestinationReporting: AmaliaGamesDestinationReporting,
    private val stuckReportRequestStateUsecase: AmaliaGameStuckReportRequestStateUsecase,
) {
    // Once answered, this session's stuck screen is not asked about again.
    private val isAnswered = MutableStateFlow(false)

    val askForReportScreenStuck: Flow<Boolean> =
        combine(
            currentGameWebDebugDataUsecase.data,
            stuckReportRequestStateUsecase.shouldRequest,
            isAnswered,
        ) { data, shouldRequest, answered ->
            shouldRequest && !answered && data.stuckScreenshotStatus() != null
        }

    suspend fun reportScreenStuck() {
        isAnswered.value = true
        val data = currentGameWebDebugDataUsecase.current() ?: return
        val screenshotStatus = data.stuckScreenshotStatus() ?: return
        val payload = screenStuckPayloadConverter.from(data.config, screenshotStatus.screenshotVerified)
        gamesDestinationReporting.reportImage(REPORT_TAG, payload.screenshot, payload.gameInfo)
    }

    fun ignoreReport() {
        isAnswered.value = true
    }

    suspend fun markStopAskingForReport() {
        isAnswered.value = true
        stuckReportRequestStateUsecase.markStopRequest()
    }

    // A failed screenshot check (its exceptions name the failure) means the screen did not change.
    private fun AmaliaGameWebViewDebugData.stuckScreenshotStatus() =
        ((webViewState as? WebViewState.Ready)?.screenshotVerifyStatus as? WebViewState.Ready.ScreenshotVerifyStatus.Ready)
            ?.takeIf { it.exceptions.isNotEmpty() }

    private companion object {
        const val REPORT_TAG = "screen_stuck"
    }
}
