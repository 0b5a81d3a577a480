/*
 * Tests GameAdViewModel's ad timeout on a virtual clock, and checks that the SDK-installed game
 * player module builds the view model from a game config. The view model gets a
 * StandardTestDispatcher on the shared scheduler, so its timer moves only when the test advances
 * that scheduler. The first two tests use the field-built view model: one lets the timeout fire at
 * 5,000 ms of virtual time and one calls onReady at 4,000 ms to stop it. The third resolves the
 * view model through Koin with the config as its parameter.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.ad

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestCoroutineScheduler
import kotlinx.serialization.json.buildJsonObject
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.game.player.AmaliaGamePlayerModule
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.GameAdMediaSource
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.logger.EmptyLogger
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// Its own instrumented package gives this class its own sandbox, so the once-per-process SDK
// install starts fresh.
@Config(application = Application::class, instrumentedPackages = ["nl.garnolin.mcdpg.amalia.game.player"])
class GameAdViewModelTest {
    /**
     * The only clock the view model's dispatcher sees. advanceTimeBy runs tasks due strictly
     * before the new time, so a task due at exactly the new time waits for runCurrent.
     */
    private val scheduler = TestCoroutineScheduler()
    /**
     * The game URL in the metadata is what the view model starts with as its ad media source, as
     * the tests check.
     */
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
    /**
     * JUnit makes a new test-class instance per test, so each test gets its own scheduler and view
     * model starting at time zero.
     */
    private val viewModel = GameAdViewModel(config, GameAdMediaSourceFactory(), StandardTestDispatcher(scheduler))

    @Test
    fun theGamesAdTimesOutWithTheLastAdUrlWhenItIsNeverReady() {
        // Before any ad URL is given, the ad media source carries the game's own URL.
        assertEquals(GameAdMediaSource(url = "https://games.example/sudoku"), viewModel.adMediaSource)

        // Set at virtual time 0, so the 5,000 ms limit falls at 5,000.
        viewModel.onAdUrlChange("https://ads.example/preroll.xml")
        // Reaching 4,999 ms runs everything due before it; the timeout is not yet due.
        scheduler.advanceTimeBy(4_999)
        scheduler.runCurrent()
        assertNull(viewModel.timeoutError)
        // Reaching 5,000 ms does not run a task due at exactly 5,000, so runCurrent is still
        // needed.
        scheduler.advanceTimeBy(1)
        scheduler.runCurrent()

        // The error carries the ad URL set last before the timeout.
        assertEquals("https://ads.example/preroll.xml", viewModel.timeoutError?.adUrl)
    }

    @Test
    fun anAdReadyInTimeStopsTheTimeout() {
        // 4,000 ms is 1,000 ms short of the limit.
        scheduler.advanceTimeBy(4_000)
        viewModel.onReady()
        // Runs every task still pending; a timeout that onReady had not cancelled would fire here.
        scheduler.advanceUntilIdle()

        assertNull(viewModel.timeoutError)
        // The first onReady marks the view model as ready for the first time.
        assertTrue(viewModel.isFirstTimeReady())
    }

    @Test
    fun theInstalledGamePlayerGivesTheAdViewModelTheAdOfItsGame() {
        // This install happens once per process, which is why this class has its own sandbox.
        AmaliaSdk.install(
            ApplicationProvider.getApplicationContext(),
            AmaliaSdkSettings.Builder("brand").build(),
            listOf(AmaliaUtilKotlinModule {}, AmaliaUtilPlatformModule {}, AmaliaGamePlayerModule(linkRouter = null) {}),
            koinLogger = EmptyLogger(),
        )
        // parametersOf hands the config to the Koin definition that builds the view model.
        val installed = AmaliaKoinContext.instance.requireKoin("test").get<GameAdViewModel> { parametersOf(config) }

        // The installed view model starts from the game's URL, the same as the one built by hand.
        assertEquals(GameAdMediaSource(url = "https://games.example/sudoku"), installed.adMediaSource)
        // Ready stops the view model's timeout, so no timer outlives the test.
        installed.onReady()
    }
}
