/*
 * Tests GameWebViewViewModel together with a real GameWebPageMonitor. The first test checks page
 * loading: a view whose page never loads ends in an error state, and one that loads does not. The
 * second checks the debug data stored in the repository: the config, the screenshot check status,
 * and the names of events in each direction. Every viewModel() call builds a new monitor, but all
 * of them share one debug repository and one error list. The monitor works on Dispatchers.IO in
 * real time, so the timeout test waits with Thread.sleep.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.webview

import android.app.Application
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.JsonObject
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.ReceivableGameEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.TransmittableGameEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.GameWebPageMonitor
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.GameWebPageMonitorException
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.AmaliaGameWebViewDebugData
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.AmaliaGameWebViewDebugRepository
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.AmaliaGameWebViewDebugState
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.GameWebViewDebugDataConverter
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.ScreenshotVerifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GameWebViewViewModelTest {
    private val config = AmaliaGameConfig(
        sessionId = "session",
        meta = AmaliaGameConfig.GameMetadata("g1", "Sudoku", "https://games.example/g1", "https://share.example/g1", null, null),
        gameStartParams = JsonObject(emptyMap()),
        deviceId = "device",
        prerollAdsEnabled = false,
        share = AmaliaGameConfig.Share("Sudoku", "https://share.example/g1"),
        orientation = AmaliaGameConfig.Orientation.Portrait,
        monitorSettings = AmaliaGameConfig.MonitorSettings(isScreenshotVerificationEnabled = false),
        completedSuccessData = null,
    )
    private val repository = AmaliaGameWebViewDebugRepository()
    /**
     * Shared by every view model in a test, so errors from both view models in the first test land
     * here.
     */
    private val errors = mutableListOf<GameWebPageMonitorException>()

    /**
     * Builds a new monitor and view model on each call.
     */
    private fun viewModel() = GameWebViewViewModel(
        config,
        GameWebPageMonitor(
            setOf(ScreenshotVerifier(null, Dispatchers.Unconfined, Dispatchers.IO)),
            repository,
            GameWebViewDebugDataConverter(),
            Dispatchers.IO,
            Dispatchers.Unconfined,
        ),
        Dispatchers.Unconfined,
    )

    private fun webView() = WebView(ApplicationProvider.getApplicationContext())

    @Test
    fun aPageThatDoesNotLoadInTimeShowsTheErrorAndOneThatLoadsDoesNot() {
        // Only "loaded" is told its page has loaded; "stuck" never is.
        val stuck = viewModel()
        val loaded = viewModel()
        stuck.onGameWebViewCreated(webView()) { errors += it }
        val loadedView = webView()
        loaded.onGameWebViewCreated(loadedView) { errors += it }
        // Right after creation the view is ready and still loading the game.
        assertEquals(GameWebViewViewModel.ViewState.Ready(isLoadingGame = true), stuck.state)

        loaded.onGameWebPageLoaded(loadedView) { errors += it }
        // Real time, not virtual, because the monitor runs on Dispatchers.IO; 6,000 ms must be
        // longer than the monitor's load timeout.
        Thread.sleep(6_000)

        // The stuck view model reports GameWebPageTimeoutException as its error code.
        assertEquals(GameWebViewViewModel.ViewState.Error(errorCode = "GameWebPageTimeoutException"), stuck.state)
        // The loaded page ends the loading flag, and no timeout replaces the state.
        assertEquals(GameWebViewViewModel.ViewState.Ready(isLoadingGame = false), loaded.state)
        // Both view models report into the same list, and only the stuck one added an error.
        assertEquals(1, errors.size)
    }

    @Test
    fun debugDataKeepsTheChecksAndTheEventsEachWay() {
        val viewModel = viewModel()
        val view = webView()
        viewModel.onGameWebViewCreated(view) { errors += it }
        viewModel.onGameWebPageLoaded(view) { errors += it }
        viewModel.onPgsdkEventReceived(ReceivableGameEvent.GameStarted)
        viewModel.onPgsdkEventSent(TransmittableGameEvent.SetIsApp)

        // The cast fails the test if the monitor has not written Ready data.
        val data = (repository.data.value as AmaliaGameWebViewDebugState.Ready).data
        assertEquals(config, data.config)
        // Events are stored by name, one list for each direction.
        assertEquals(listOf("GameStarted"), data.pgsdkEvents.receivedEvents)
        assertEquals(listOf("SetIsApp"), data.pgsdkEvents.sentEvents)
        val webViewState = data.webViewState as AmaliaGameWebViewDebugData.WebViewState.Ready
        assertEquals(
            AmaliaGameWebViewDebugData.WebViewState.Ready.ScreenshotVerifyStatus.UnknownFailure,
            webViewState.screenshotVerifyStatus,
        )
        // Load finished before any timeout, so no error was reported.
        assertTrue(errors.isEmpty())
    }
}
