/*
 * Follows the legacy game overlay past its auth gate with the games API on a loopback
 * TestNewsServer that serves game g3. The SDK is installed with the modules the gate, overlay and
 * game player need, and the games base URL points at the server. The test launches the auth gate
 * with the overlay intent for g3 and waits for it to finish. It then launches the overlay activity
 * from the gate's next started intent. It waits for the game container's indeterminate progress
 * indicator in the Compose tree and checks that the overlay's single fragment hosts a
 * GameOverlayFragment. The server must have seen the game request exactly once.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui

import android.app.Application
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.dallania.TestNewsServer
import nl.garnolin.mcdpg.amalia.assets.AmaliaAssetsModule
import nl.garnolin.mcdpg.amalia.auth.core.AmaliaAuthCoreModule
import nl.garnolin.mcdpg.amalia.auth.core.view.AmaliaAuthGateActivity
import nl.garnolin.mcdpg.amalia.common.compose.AmaliaCommonComposeModule
import nl.garnolin.mcdpg.amalia.common.data.AmaliaCommonDataModule
import nl.garnolin.mcdpg.amalia.game.data.AmaliaGameDataModule
import nl.garnolin.mcdpg.amalia.game.overlay.AmaliaGameOverlayModule
import nl.garnolin.mcdpg.amalia.game.overlay.ui.config.GameOverlayConfig
import nl.garnolin.mcdpg.amalia.game.player.AmaliaGamePlayerModule
import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.overlay.AmaliaOverlayModule
import nl.garnolin.mcdpg.amalia.overlay.ui.AmaliaOverlayActivity
import nl.garnolin.mcdpg.amalia.persistence.AmaliaPersistenceModule
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.logger.EmptyLogger
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.idleMainLooperUntil

/**
 * The legacy game overlay past its auth gate: the overlay screen hosts the game fragment, which loads the
 * game from the games API (on loopback) and puts the game's container in place of its skeleton.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GameOverlayFragmentTest {
    /**
     * An empty compose rule sets no content itself; it finds the Compose hierarchies of the
     * activities the test launches.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Answers only the game path with g3's JSON; the test reads its base URL and the requests it
     * received.
     */
    private val server = TestNewsServer(mapOf(
        "/v1/games/g3" to """{"game":{"id":"g3","title":"Kruiswoord","url":"https://games.example/g3","orientation":"portrait","status":"published"}}""",
    ))

    /**
     * The server's base URL is set without its trailing slash before the SDK is installed.
     */
    @Before
    fun start() {
        // The game overlay's games API, the loopback server instead of the environment's host.
        System.setProperty("media.games.baseUrl", server.baseUrl.removeSuffix("/"))
        // Monitoring gets no Crashlytics instance and the game player no link router.
        AmaliaSdk.install(
            ApplicationProvider.getApplicationContext(),
            AmaliaSdkSettings.Builder("brand").build(),
            listOf(
                AmaliaUtilKotlinModule {},
                AmaliaUtilPlatformModule {},
                AmaliaAssetsModule {},
                AmaliaCommonComposeModule {},
                AmaliaPersistenceModule {},
                AmaliaNetworkModule {},
                AmaliaCommonDataModule {},
                AmaliaTrackingModule {},
                AmaliaMonitoringModule(crashlytics = { null }, settingsBuilder = {}),
                AmaliaAuthCoreModule {},
                AmaliaOverlayModule {},
                AmaliaGameDataModule("token") {},
                AmaliaGamePlayerModule(linkRouter = null, propertiesBuilder = {}),
                AmaliaGameOverlayModule {},
            ),
            koinLogger = EmptyLogger(),
        )
    }

    @After
    fun stop() {
        // The server is closed and the property cleared so neither outlives the test.
        server.close()
        System.clearProperty("media.games.baseUrl")
    }

    @Test
    fun theAllowedGameOpensInTheOverlayWithItsContainer() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The config for game g3, which the server marks published.
        val config = GameOverlayConfig("g3", gigyaUserId = null, deepLinkParams = emptyMap(), isLandscape = false)
        // The gate is launched with the overlay intent that the auth factory builds for the
        // config.
        val gate = Robolectric.buildActivity(
            AmaliaAuthGateActivity::class.java,
            AuthGameOverlayFactory.createAuthGameOverlayIntent(context, config),
        ).setup().get()
        // The gate finishes once it has let the game through.
        idleMainLooperUntil { gate.isFinishing }

        // The gate lets the game through to the overlay screen, which hosts the game fragment.
        val overlayIntent = shadowOf(gate).nextStartedActivity
        // The overlay intent must name AmaliaOverlayActivity, or the launch below would start the
        // wrong screen.
        assertEquals(AmaliaOverlayActivity::class.java.name, overlayIntent.component?.className)
        val overlay = Robolectric.buildActivity(AmaliaOverlayActivity::class.java, overlayIntent).setup()

        // The game page's loading indicator, which only the game's container shows.
        val loadingGame = SemanticsMatcher.expectValue(SemanticsProperties.ProgressBarRangeInfo, ProgressBarRangeInfo.Indeterminate)
        // Waits up to 60 seconds for a node with an indeterminate progress range, the sign that
        // the game's container has taken the skeleton's place.
        compose.waitUntil(timeoutMillis = 60_000) { compose.onAllNodes(loadingGame).fetchSemanticsNodes().isNotEmpty() }
        // On a phone the overlay is a bottom sheet that holds the game fragment.
        val sheet = overlay.get().supportFragmentManager.fragments.single()
        // single() asserts the sheet holds exactly one child fragment, and that one must be the
        // game fragment.
        assertTrue(sheet.childFragmentManager.fragments.single() is GameOverlayFragment)
        // The game was loaded with exactly one request.
        assertEquals(listOf("/v1/games/g3"), server.requests)

        // The overlay is taken down through pause, stop and destroy so its activity and fragments
        // do not outlive the test.
        overlay.pause().stop().destroy()
    }
}
