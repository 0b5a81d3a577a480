/*
 * Checks that the inline video embed, pointed at a loopback HTTP server, requests its production's
 * embed by id and shows that production's length without starting playback. A JDK HttpServer on a
 * free loopback port records each request path and answers with one fixed JSON embed. The test
 * points the SDK's media-world client at that port before composing, polls the semantics tree
 * until the length label appears, and then checks the first recorded path. Each test instance gets
 * its own server, which is stopped after the test.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import com.pritefen.MainApplication
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.useLoopbackMcWorld
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.model.PlaybackOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.ProvidersFirstInstrumentation

/** The SDK's inline video embed in the program: it fetches its production's embed and waits, with its length, for a tap. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class])
class MCDPGVideoEmbedTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Written on the server's handler thread and read on the test thread, so a concurrent list is
     * used.
     */
    private val requested = CopyOnWriteArrayList<String>()

    // The embed API on loopback, with one production.
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/v1/embed/video/") { exchange ->
            requested += exchange.requestURI.path
            // durationMs 150000 is 150 seconds, shown as 2:30, the text the test waits for.
            val bytes = """{"type":"video","id":"123","title":"Brand in de haven","durationMs":150000,
                "streams":[{"url":"http://127.0.0.1:1/video.m3u8","type":"hls","quality":"auto"}]}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The length passed is the byte count of the encoded body, and the headers must be
            // sent before the body is written.
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun showsItsProductionWaitingForATap() {
        // This must run before setContent, or the composable's fetch would not reach this server.
        AmaliaKoinContext.instance.requireKoin("test").useLoopbackMcWorld(server.address.port)

        compose.setContent { MCDPGVideoEmbed(productionId = "123", options = PlaybackOptions(autoPlay = false)) }
        // With substring matching, 2:30 is found even inside a longer label.
        compose.waitUntil(timeoutMillis = 30_000) {
            compose.onAllNodesWithText("2:30", substring = true).fetchSemanticsNodes().isNotEmpty()
        }
        // first() throws if no request reached the server, so a missing fetch fails here as well.
        assertEquals("/v1/embed/video/123", requested.first())
    }
}
