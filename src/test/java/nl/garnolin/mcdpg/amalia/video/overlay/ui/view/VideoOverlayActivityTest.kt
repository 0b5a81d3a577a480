package nl.garnolin.mcdpg.amalia.video.overlay.ui.view

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import com.pritefen.MainApplication
import com.pritefen.R
import com.pritefen.mcdpg.AdTrackingPropertiesProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.useLoopbackMcWorld
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.video.overlay.ui.MCDPGAmaliaVideoOverlayFactory
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.ProvidersFirstInstrumentation

/** The video overlay as a deep link opens it in the program: its sheet lists the production's recommendations. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class])
class VideoOverlayActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val requested = CopyOnWriteArrayList<String>()

    // The media world's API on loopback: the production's embed (its stream goes nowhere) and its recommendations.
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            requested += exchange.requestURI.path
            val (status, body) = when (exchange.requestURI.path) {
                "/v1/embed/video/p1" -> 200 to """{"type":"video","id":"p1","title":"Brand in de haven","durationMs":150000,
                    "streams":[{"url":"http://127.0.0.1:1/video.m3u8","type":"hls","quality":"auto"}]}"""
                "/v1/recommendations/video/p1" -> 200 to """{"videos":[{"id":"p2","title":"Tweede video"},{"id":"p3","title":"Derde video"}]}"""
                else -> 404 to "not found"
            }
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun opensOnTheProductionAndListsItsRecommendations() {
        AmaliaKoinContext.instance.requireKoin("test").useLoopbackMcWorld(server.address.port)

        // As DeepLinkActivity.openVideoOverlay builds it.
        val intent = MCDPGAmaliaVideoOverlayFactory.create(
            ApplicationProvider.getApplicationContext(),
            "p1",
            R.style.VideoOverlayTheme,
            null,
            AdTrackingPropertiesProvider.getAdTrackingProperties(),
        )
        val overlay = Robolectric.buildActivity(VideoOverlayActivity::class.java, intent).setup()

        compose.waitUntil(timeoutMillis = 30_000) { compose.onAllNodesWithText("Derde video").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onAllNodesWithText("Tweede video").fetchSemanticsNodes().isNotEmpty())
        assertTrue("/v1/recommendations/video/p1" in requested)

        // Closing the screen releases its player.
        overlay.pause().stop().destroy()
    }
}
