package nl.garnolin.mcdpg.amalia.game.player.gameview.ad

import android.app.Application
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestCoroutineScheduler
import kotlinx.serialization.json.buildJsonObject
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.GameAdMediaSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GameAdViewModelTest {
    private val scheduler = TestCoroutineScheduler()
    private val config = AmaliaGameConfig(
        sessionId = "s1",
        meta = AmaliaGameConfig.GameMetadata("g1", "Sudoku", "https://games.example/sudoku", "https://share.example/sudoku", null, null),
        gameStartParams = buildJsonObject { },
        deviceId = "d1",
        prerollAdsEnabled = true,
        share = AmaliaGameConfig.Share("Sudoku", "https://share.example/sudoku"),
        orientation = AmaliaGameConfig.Orientation.Portrait,
        monitorSettings = AmaliaGameConfig.MonitorSettings(isScreenshotVerificationEnabled = false),
        completedSuccessData = null,
    )
    private val viewModel = GameAdViewModel(config, GameAdMediaSourceFactory(), StandardTestDispatcher(scheduler))

    @Test
    fun theGamesAdTimesOutWithTheLastAdUrlWhenItIsNeverReady() {
        assertEquals(GameAdMediaSource(url = "https://games.example/sudoku"), viewModel.adMediaSource)

        viewModel.onAdUrlChange("https://ads.example/preroll.xml")
        scheduler.advanceTimeBy(4_999)
        scheduler.runCurrent()
        assertNull(viewModel.timeoutError)
        scheduler.advanceTimeBy(1)
        scheduler.runCurrent()

        assertEquals("https://ads.example/preroll.xml", viewModel.timeoutError?.adUrl)
    }

    @Test
    fun anAdReadyInTimeStopsTheTimeout() {
        scheduler.advanceTimeBy(4_000)
        viewModel.onReady()
        scheduler.advanceUntilIdle()

        assertNull(viewModel.timeoutError)
        assertTrue(viewModel.isFirstTimeReady())
    }
}
