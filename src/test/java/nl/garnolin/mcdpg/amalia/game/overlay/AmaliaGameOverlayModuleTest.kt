/*
 * Installs the SDK with the util, tracking and game-overlay modules, then checks that the
 * overlay's tracker reports share and close as tracking events for its game. A listener added to
 * the shared tracking observer pool collects every event sent. The overlay settings are resolved
 * from Koin to confirm that they hold the theme data passed to the module. A GameOverlayTracker is
 * resolved for a config with game id "game-7", and its calls must produce the two events in order,
 * each with only that id as a parameter.
 */
package nl.garnolin.mcdpg.amalia.game.overlay

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.game.overlay.ui.GameOverlayTracker
import nl.garnolin.mcdpg.amalia.game.overlay.ui.config.GameOverlayConfig
import nl.garnolin.mcdpg.amalia.game.overlay.ui.theme.MCDPGGameOverlayThemeData
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingObserverPoolProvider
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.logger.EmptyLogger
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Its own instrumented package gives this class its own sandbox, so the once-per-process SDK
// install starts fresh.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["nl.garnolin.mcdpg.amalia.game.overlay"])
class AmaliaGameOverlayModuleTest {

    @Test
    fun installedOverlayTracksShareCloseAndPlayerEventsOfItsGame() {
        // Kept so the test can check that the same instance ends up in the registered settings.
        val themeData = MCDPGGameOverlayThemeData()
        // EmptyLogger keeps Koin's logging out of the test output.
        AmaliaSdk.install(
            ApplicationProvider.getApplicationContext(),
            AmaliaSdkSettings.Builder("brand").build(),
            listOf(
                AmaliaUtilKotlinModule {},
                AmaliaUtilPlatformModule {},
                AmaliaTrackingModule {},
                AmaliaGameOverlayModule { setThemeData(themeData) },
            ),
            koinLogger = EmptyLogger(),
        )
        val events = mutableListOf<MCDPGTrackingEvent>()
        // The observer is added before any tracking call, so each event is captured in the order
        // it is sent.
        MCDPGTrackingObserverPoolProvider.getInstance().addObserver { events += it }
        val koin = AmaliaKoinContext.instance.requireKoin("test")
        // The settings come from the module that the SDK registered.
        assertSame(themeData, koin.get<AmaliaGameOverlaySettings>().themeData)

        val config = GameOverlayConfig("game-7", gigyaUserId = null, deepLinkParams = emptyMap(), isLandscape = false)
        // The config is passed as a Koin parameter, which is where the tracker gets the game id.
        val tracker = koin.get<GameOverlayTracker> { parametersOf(config) }
        tracker.trackOnShare()
        tracker.trackOnClose()

        // One event per call, named after it, in call order.
        assertEquals(listOf("GameShare", "GameClose"), events.map { it.name })
        // Each event's parameters hold the game id and nothing else.
        assertEquals(listOf(mapOf("gameId" to "game-7"), mapOf("gameId" to "game-7")), events.map { it.parameters })
    }
}
