/*
 * Checks that the video overlay activity, started from the intent that its factory builds as a
 * deep link would, loads and lists its production's recommendations from a loopback server. A test
 * news server maps two paths to fixed JSON bodies and records the paths it is asked for. The
 * media-world client is pointed at its port, the activity is driven through setup, and the compose
 * rule polls until the last recommendation's title shows. The activity is then taken down through
 * pause, stop and destroy, and the server is closed after each test.
 */
package nl.garnolin.mcdpg.amalia.video.overlay.ui.view

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import com.pritefen.MainApplication
import com.pritefen.R
import com.pritefen.mcdpg.AdTrackingPropertiesProvider
import com.dallania.TestNewsServer
import java.net.URI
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
    /**
     * An empty compose rule, because the activity sets its own content; the rule only searches the
     * nodes it creates.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    // The media world's API on loopback: the production's embed (its stream goes nowhere) and its recommendations.
    private val server = TestNewsServer(mapOf(
        "/v1/embed/video/p1" to """{"type":"video","id":"p1","title":"Brand in de haven","durationMs":150000,
                    "streams":[{"url":"http://127.0.0.1:1/video.m3u8","type":"hls","quality":"auto"}]}""",
        "/v1/recommendations/video/p1" to """{"videos":[{"id":"p2","title":"Tweede video"},{"id":"p3","title":"Derde video"}]}""",
    ))

    @After
    fun stopServer() = server.close()

    @Test
    fun opensOnTheProductionAndListsItsRecommendations() {
        // The port is parsed from the server's base URL, and it must be set before the activity is
        // built.
        AmaliaKoinContext.instance.requireKoin("test").useLoopbackMcWorld(URI(server.baseUrl).port)

        // As DeepLinkActivity.openVideoOverlay builds it.
        val intent = MCDPGAmaliaVideoOverlayFactory.create(
            ApplicationProvider.getApplicationContext(),
            "p1",
            R.style.VideoOverlayTheme,
            null,
            AdTrackingPropertiesProvider.getAdTrackingProperties(),
        )
        // setup() runs the activity to resumed, which starts its embed and recommendations
        // requests.
        val overlay = Robolectric.buildActivity(VideoOverlayActivity::class.java, intent).setup()

        // The test waits for the second title and then checks the first at once, because both come
        // from the same response.
        compose.waitUntil(timeoutMillis = 30_000) { compose.onAllNodesWithText("Derde video").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onAllNodesWithText("Tweede video").fetchSemanticsNodes().isNotEmpty())
        // Confirms the list came from the recommendations endpoint for p1 and not from some other
        // source.
        assertTrue("/v1/recommendations/video/p1" in server.requests)

        // Closing the screen releases its player.
        overlay.pause().stop().destroy()
    }
}
