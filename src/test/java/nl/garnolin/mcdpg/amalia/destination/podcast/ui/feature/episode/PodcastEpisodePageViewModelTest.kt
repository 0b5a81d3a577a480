/*
 * Checks the podcast episode page view model against a loopback server that knows one episode id,
 * ep-12, and answers 404 with "{}" for any other id. Each page is built through the shared store
 * with its episode id as the key, so two ids get two separate view models. awaitLoaded idles the
 * main looper until the state leaves Loading or an error shows up. The test then checks the
 * content of the known page, and that the unknown page stays Loading with an error that consuming
 * removes.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.episode

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.installPodcastDestination
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Its own instrumented package gives this class its own sandbox, so the once-per-process SDK
// install starts fresh.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.episode"])
class PodcastEpisodePageViewModelTest {

    // The podcast destination's API on loopback: one episode page, with its hero and share link.
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/v3/podcast/destination/episodes/") { exchange ->
            val id = exchange.requestURI.path.substringAfterLast('/')
            val body = if (id == "ep-12") {
                """{"componentName": "Page", "title": "Aflevering 12",
                    "meta": {"title": "Aflevering 12", "pageNavpath": "podcasts/serie/aflevering-12"},
                    "shareInfo": {"title": "Aflevering 12", "url": "https://news.example/p/ep-12"},
                    "featured": [{"componentName": "Hero", "contentId": "ep-12", "title": "Aflevering 12",
                                  "posterImage": {"url": "https://img.example/p.jpg"}}],
                    "content": []}"""
            } else null
            // A 404 still carries the body "{}", and its byte count is sent as the length.
            val bytes = (body ?: "{}").toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    private val store = ViewModelStore()

    @After
    fun stop() {
        store.clear()
        server.stop(0)
    }

    @Test
    fun theEpisodePageShowsItsHeroAndShareLinkAndAnUnknownEpisodeReportsAnError() {
        val koin = installPodcastDestination(server.address.port)
        // ViewModelProvider.get with a key returns the existing instance for that key, so calling
        // page twice with the same id yields the same model.
        fun page(episodeId: String): PodcastEpisodePageViewModel =
            ViewModelProvider(store, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    koin.get<PodcastEpisodePageViewModel> { parametersOf(episodeId) } as T
            })[episodeId, PodcastEpisodePageViewModel::class.java]
        fun awaitLoaded(model: PodcastEpisodePageViewModel) {
            repeat(200) {
                shadowOf(Looper.getMainLooper()).idle()
                // Returns on either condition, so a failing page also ends the wait. After 200
                // rounds it returns silently and leaves the failure to the assertions that follow.
                if (model.state.value != PodcastEpisodePageState.Loading || model.error != null) return
                Thread.sleep(25)
            }
        }

        val episode = page("ep-12")
        awaitLoaded(episode)
        // If the page is still Loading, this cast throws instead of failing an assertion.
        val content = episode.state.value as PodcastEpisodePageState.Content
        assertEquals("ep-12", content.hero.contentId)
        assertEquals("https://news.example/p/ep-12", content.shareRequest?.shareUrl)
        assertEquals("https://img.example/p.jpg", content.shareRequest?.imageUrl)
        assertNull(episode.error)

        // A page the API doesn't have keeps the page loading and hands its error to the screen.
        val missing = page("gone")
        awaitLoaded(missing)
        assertEquals(PodcastEpisodePageState.Loading, missing.state.value)
        val error = missing.error!!
        // The same error object that was read is passed back, and after that the model reports no
        // error.
        missing.onErrorConsumed(error)
        assertNull(missing.error)
    }
}
