/*
 * Runs the pooled playlist embed against a loopback HTTP server that serves one playlist,
 * answering 200 or 404 according to isPlaylistKnown. showPooledEmbed installs the SDK on the
 * server's port, builds the view through MCDPGEmbedViewPool with the slugs "show" and "lijst",
 * shows it, runs the test block and then always disposes the audio coordinator and shared player.
 * The test starts with the playlist unknown, waits for the failure state, switches the flag and
 * taps retry to load the episodes.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.AudioPlayerFactory
import nl.garnolin.mcdpg.amalia.player.modern.audio.playercoordinator.AudioPlayerCoordinator
import nl.garnolin.mcdpg.amalia.podcast.ui.AmaliaPodcastUiModule
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.installPodcastEmbeds
import nl.garnolin.mcdpg.amalia.podcast.ui.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.idleMainLooperUntil
import testutil.texts

// Its own instrumented package gives this class its own sandbox, so the once-per-process SDK
// install starts fresh.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist"])
class PodcastPlaylistEmbedViewTest {

    /**
     * Volatile because the server's dispatcher thread reads it while the test thread writes it.
     */
    @Volatile
    private var isPlaylistKnown = true

    // The playlists API on loopback: one show's playlist with two episodes, while it is known.
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        // The path holds the slugs "show" and "lijst" that the embed is set up with below. The
        // same JSON is built for every request; only the status changes.
        createContext("/v3/podcast/show/lijst") { exchange ->
            val body = """{"title":"De lijst","description":"Alles over de lijst","numberOfClips":2,"episodes":[
                {"podcastEpisode":{"id":"ep-1","title":"Aflevering een","durationMs":60000,"publicationTimeStampMs":1000}},
                {"podcastEpisode":{"id":"ep-2","title":"Aflevering twee","durationMs":120000,"publicationTimeStampMs":2000}}]}"""
            // Its size is sent as the content length, so exactly these bytes must follow, whether
            // the status is 200 or 404.
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(if (isPlaylistKnown) 200 else 404, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        // Started as the instance is made; JUnit makes one instance per test, so each test gets
        // its own server on its own free port.
        start()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun showPooledEmbed(block: (MCDPGPodcastPlaylistEmbedView) -> Unit) {
        // The server was bound to port 0, so server.address.port reads back the port the system
        // chose.
        val koin = installPodcastEmbeds(server.address.port, AmaliaPodcastUiModule {})
        val activity = Robolectric.setupActivity(ComponentActivity::class.java)
        // As the pooled MCDPGPodcastPlaylistEmbed does: the view is made with its slugs.
        val view = MCDPGEmbedViewPool().borrowView("MCDPGPodcastPlaylistEmbed_showlijst") {
            MCDPGPodcastPlaylistEmbedView(activity).apply {
                isNestedRecyclerViewScrollingEnabled = true
                setupPlaylist("show", "lijst")
            }
        } as MCDPGPodcastPlaylistEmbedView
        activity.setContentView(view)
        // Teardown runs in finally, so the audio coordinator and shared player are released even
        // when an assert in the block fails.
        try {
            block(view)
        } finally {
            koin.get<AudioPlayerCoordinator>().dispose()
            koin.get<AudioPlayerFactory>().sharedPlayer.release()
        }
    }

    @Test
    fun thePooledEmbedRetriesAFailedPlaylistAndShowsItsEpisodes() {
        isPlaylistKnown = false
        showPooledEmbed { view ->
            val title = view.findViewById<TextView>(R.id.title_text)!!
            // The loading text is captured so the wait ends at the first change, whatever text the
            // failure shows.
            val loadingText = title.text
            idleMainLooperUntil { title.text != loadingText }
            // After the 404, the retry icon is fully opaque and the overflow control is hidden.
            assertEquals(1f, view.findViewById<View>(R.id.retry_icon)!!.alpha)
            assertEquals(View.GONE, view.findViewById<View>(R.id.overflow)!!.visibility)

            // Switched before the tap, so the retried request gets 200.
            isPlaylistKnown = true
            view.findViewById<View>(R.id.control_play_pause_retry)!!.performClick()
            val list = view.findViewById<View>(R.id.playlist_recycler_view)!!
            // Waits for the title and the last episode together, so the list has bound both rows
            // before the asserts.
            idleMainLooperUntil { title.text == "De lijst" && "Aflevering twee" in texts(list) }
            assertEquals("De lijst", title.text)
            // The subtitle carries the served numberOfClips, 2.
            assertTrue(view.findViewById<TextView>(R.id.subtitle_text)!!.text.contains("2"))
            // Only rows starting with "Aflevering" are kept; they must follow the JSON's order,
            // ep-1 then ep-2.
            assertEquals(listOf("Aflevering een", "Aflevering twee"), texts(list).filter { it.startsWith("Aflevering") })
            assertEquals(View.VISIBLE, view.findViewById<View>(R.id.overflow)!!.visibility)
        }
    }
}
