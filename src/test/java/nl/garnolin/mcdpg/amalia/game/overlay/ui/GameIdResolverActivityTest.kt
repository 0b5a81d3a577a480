/*
 * Starts a loopback games API that records each request, points the game overlay's games base URL
 * at it through a system property, and installs the SDK with the modules the overlay's resolver
 * screen needs. The test builds the overlay intent for the "puzzles" genre and launches
 * GameIdResolverActivity with it. After the activity finishes, the next started activity must be
 * the auth gate. The server must have seen exactly one request, the genre's game list with
 * limit=1. stop shuts the server down and clears the property.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import nl.garnolin.mcdpg.amalia.assets.AmaliaAssetsModule
import nl.garnolin.mcdpg.amalia.auth.core.view.AmaliaAuthGateActivity
import nl.garnolin.mcdpg.amalia.common.data.AmaliaCommonDataModule
import nl.garnolin.mcdpg.amalia.game.data.AmaliaGameDataModule
import nl.garnolin.mcdpg.amalia.game.overlay.AmaliaGameOverlayModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.overlay.AmaliaOverlayModule
import nl.garnolin.mcdpg.amalia.persistence.AmaliaPersistenceModule
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.logger.EmptyLogger
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.idleMainLooperUntil

/**
 * The legacy game overlay as a deep link opens it: the resolver screen looks the genre's latest game up
 * on the games API (on loopback), opens it behind the auth gate and closes.
 */
// Its own instrumented package gives this class its own sandbox, so the once-per-process SDK
// install starts fresh.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["nl.garnolin.mcdpg.amalia.game.overlay.ui"])
class GameIdResolverActivityTest {
    /**
     * Written on the server's handler thread and read on the test thread, so both sides lock on
     * the list.
     */
    private val asked = mutableListOf<String>()
    /**
     * Created at field init, but its handler is added and the server started in start.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    @Before
    fun start() {
        // The root context receives every request, so each one is recorded before the route is
        // matched.
        server.createContext("/") { exchange ->
            synchronized(asked) { asked += exchange.requestURI.toString() }
            // Only the path is matched, so the "?limit=1" query still reaches the genre route.
            val (status, body) = when (exchange.requestURI.path) {
                "/v1/genres/puzzles/games" -> 200 to
                    """{"games":[{"id":"g3","title":"Kruiswoord","url":"https://games.example/g3","orientation":"portrait","status":"published"}]}"""
                else -> 404 to "not found"
            }
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // The game overlay's games API, the loopback server instead of the environment's host.
        System.setProperty("media.games.baseUrl", "http://127.0.0.1:${server.address.port}")
        // The property is set before the install, and stop clears it again so it does not outlive
        // the test.
        AmaliaSdk.install(
            ApplicationProvider.getApplicationContext(),
            AmaliaSdkSettings.Builder("brand").build(),
            listOf(
                AmaliaUtilKotlinModule {},
                AmaliaUtilPlatformModule {},
                AmaliaAssetsModule {},
                AmaliaPersistenceModule {},
                AmaliaNetworkModule {},
                AmaliaCommonDataModule {},
                AmaliaTrackingModule {},
                AmaliaOverlayModule {},
                AmaliaGameDataModule("token") {},
                AmaliaGameOverlayModule {},
            ),
            koinLogger = EmptyLogger(),
        )
    }

    @After
    fun stop() {
        server.stop(0)
        System.clearProperty("media.games.baseUrl")
    }

    @Test
    fun resolvesTheGenresLatestGameAndOpensItBehindTheAuthGate() {
        // The intent names a genre rather than a game id, so the resolver has to look the game up
        // first.
        val intent = MCDPGGameOverlayFactory.create(
            ApplicationProvider.getApplicationContext(),
            MCDPGGameOverlayId.Genre("puzzles"),
            gigyaUserId = null,
            initialProperties = emptyMap(),
        )
        // setup() takes the activity through create, start and resume, which starts the lookup.
        val activity = Robolectric.buildActivity(GameIdResolverActivity::class.java, intent).setup().get()

        // Pumps the main looper until the resolver has finished itself.
        idleMainLooperUntil { activity.isFinishing }

        // The safe calls turn a missing started activity into a null, which fails the comparison
        // with a clear message.
        assertEquals(AmaliaAuthGateActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        // The list is copied under the same lock the handler writes under.
        assertEquals(listOf("/v1/genres/puzzles/games?limit=1"), synchronized(asked) { asked.toList() })
    }
}
