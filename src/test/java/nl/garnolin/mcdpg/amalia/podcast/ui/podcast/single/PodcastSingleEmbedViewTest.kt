/*
 * Runs the pooled single-episode embed against a loopback server that knows one episode, "ep-1",
 * and answers 404 for any other id. With the Bookmark feature on, the test waits for the title and
 * bookmark control, taps the bookmark and waits for its text to change. It then returns the view
 * to the pool and checks that the same key hands back that view. Cleanup, coordinator disposal and
 * player release run in finally.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single

import android.app.Activity
import android.app.Application
import android.widget.TextView
import androidx.core.view.isVisible
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.AudioPlayerFactory
import nl.garnolin.mcdpg.amalia.player.modern.audio.playercoordinator.AudioPlayerCoordinator
import nl.garnolin.mcdpg.amalia.podcast.ui.AmaliaPodcastUiFeature
import nl.garnolin.mcdpg.amalia.podcast.ui.AmaliaPodcastUiModule
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.installPodcastEmbeds
import nl.garnolin.mcdpg.amalia.podcast.ui.R
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.component.AmaliaPodcastSingleEmbedViewAndViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.idleMainLooperUntil

// Its own instrumented package gives this class its own sandbox, so the once-per-process SDK
// install starts fresh.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single"])
class PodcastSingleEmbedViewTest {

    // The episodes API on loopback: one episode known by its MyChannels id.
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        // The trailing slash makes this context take every path beneath it, one per episode id.
        createContext("/v3/podcast/podcast_episodes/") { exchange ->
            val id = exchange.requestURI.path.substringAfterLast('/')
            val body = if (id == "ep-1") {
                """{"podcastEpisode":{"id":"ep-1","title":"Aflevering een","durationMs":60000,
                   "audioUrl":"file:///nowhere/ep-1.mp3"},"show":{"id":"show","title":"De show"}}"""
            } else null
            // Unknown ids get the two bytes "{}" with a 404, so every response still has a body of
            // the announced length.
            val bytes = (body ?: "{}").toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun thePooledEmbedShowsTheEpisodeAndSavesItForLater() {
        // The UI module is given the Bookmark feature, and the test expects the bookmark control
        // to become visible.
        val koin = installPodcastEmbeds(server.address.port, AmaliaPodcastUiModule { features { feature { AmaliaPodcastUiFeature.Bookmark } } })
        val activity = Robolectric.setupActivity(Activity::class.java)
        val pool = MCDPGEmbedViewPool()
        // As the deprecated pooled MCDPGPodcastSingleEmbed does: one view per media id, reused once returned.
        val view = pool.borrowView("MCDPGPodcastSingleEmbed_ep-1") {
            // setMcId runs inside the factory, so it only runs when the pool has to make a new
            // view.
            AmaliaPodcastSingleEmbedViewAndViewModel(activity).apply { setMcId("ep-1") }
        } as AmaliaPodcastSingleEmbedViewAndViewModel
        try {
            val title = view.findViewById<TextView>(R.id.title)!!
            val bookmark = view.findViewById<TextView>(R.id.bookmark_status)!!
            // Waits for both the title and the visible bookmark, since either can arrive first.
            idleMainLooperUntil { title.text == "Aflevering een" && bookmark.isVisible }
            assertEquals("Aflevering een", title.text)
            assertEquals("Luister later", bookmark.text)
            assertFalse(view.findViewById<android.view.View>(R.id.live_indicator)!!.isVisible)

            bookmark.performClick()
            // Waits for the bookmark text to change, then expects the saved label.
            idleMainLooperUntil { bookmark.text != "Luister later" }
            assertEquals("Bewaard", bookmark.text)

            pool.returnView(view)
            // This factory throws, so the assert passes only if the pool gives back the returned
            // view for the same key.
            assertSame(view, pool.borrowView("MCDPGPodcastSingleEmbed_ep-1") { error("a new view") })
        } finally {
            // The view is cleaned up before the coordinator and shared player are released.
            view.cleanup("test")
            koin.get<AudioPlayerCoordinator>().dispose()
            koin.get<AudioPlayerFactory>().sharedPlayer.release()
        }
    }
}
