/*
 * Drives the podcast detail view model against a loopback HTTP server that serves one series page,
 * and checks the two events it emits: one for playing the first episode and one for sharing the
 * series. The server is a field, so it starts when the test instance is built; stop tears it down
 * together with the coroutine scope and the view model store. The test installs the destination on
 * the server's port and gets the view model from Koin through a ViewModelProvider. It collects the
 * paged sections and the events on the main dispatcher, then idles Robolectric's main looper until
 * the hero and share info have arrived.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.detail.AmaliaPodcastDestinationDetailPageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.installPodcastDestination
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.share.ShareRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Its own instrumented package gives this class its own sandbox, so the once-per-process SDK
// install starts fresh.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail"])
class DetailViewModelTest {

    // The podcast destination's API on loopback: one series page with its hero, two episodes and
    // its share link, and no further episodes.
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        // The context matches every path under this prefix. Only series s1 gets a page; any other
        // path gets an empty JSON array, still with status 200.
        createContext("/v3/podcast/destination/podcasts/") { exchange ->
            val body = when (exchange.requestURI.path) {
                "/v3/podcast/destination/podcasts/s1" ->
                    """{"componentName": "Page", "title": "Serie",
                        "shareInfo": {"title": "Serie", "url": "https://news.example/p/s1"},
                        "featured": [{"componentName": "Hero", "contentId": "11", "title": "Serie",
                                      "posterImage": {"url": "https://img.example/s1.jpg"}}],
                        "content": [{"componentName": "Section", "content": [{"componentName": "LoadableList", "content": [
                            {"componentName": "Tile", "assetId": 11, "type": "Single", "title": "Aflevering 1"},
                            {"componentName": "Tile", "assetId": 12, "type": "Single", "title": "Aflevering 2"}]}]}]}"""
                else -> "[]"
            }
            // The length passed to sendResponseHeaders is the byte count, so it matches exactly
            // what is written below.
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            // use closes the response body, which completes the exchange.
            exchange.responseBody.use { it.write(bytes) }
        }
        // Port 0 in the address lets the system pick a free port, which the test reads back
        // through server.address.port.
        start()
    }
    /**
     * The SupervisorJob keeps a failure in one collector from cancelling the other. On
     * Dispatchers.Main under Robolectric, launched work only moves on when the main looper is
     * idled.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val store = ViewModelStore()

    @After
    fun stop() {
        // The scope is cancelled first, so the collectors stop before the view models are cleared
        // and the server goes away.
        scope.cancel()
        store.clear()
        server.stop(0)
    }

    @Test
    fun theSeriesPagePlaysItsFirstEpisodeWithTheSeriesQueuedAndSharesTheSeriesLink() {
        val koin = installPodcastDestination(server.address.port)
        // The factory ignores modelClass and always returns the Koin-built DetailViewModel, with
        // "s1" as its parameter. The unchecked cast holds only because it is asked for
        // DetailViewModel alone.
        val model = ViewModelProvider(store, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                koin.get<DetailViewModel> { parametersOf("s1") } as T
        })[DetailViewModel::class.java]

        // The page's sections presented as the screen presents them.
        val presenter = object : PagingDataPresenter<AmaliaPodcastDestinationDetailPageSection>(Dispatchers.Main) {
            // Paging events are dropped; the presenter is needed only so the paging flow is
            // collected and its loads run.
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<AmaliaPodcastDestinationDetailPageSection>) = Unit
        }
        // collectLatest cancels the collection of the previous PagingData when a new one arrives.
        scope.launch { model.pages.collectLatest { presenter.collectFrom(it) } }
        val events = mutableListOf<PodcastDetailEvent>()
        scope.launch { model.eventFlow.collect { events += it } }
        // Waits up to 200 rounds, each with a 25 ms sleep, idling the looper every round so work
        // posted to it runs. The loop exits early once both hero and shareInfo are set.
        for (attempt in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (model.hero != null && model.shareInfo != null) break
            Thread.sleep(25)
        }
        // If the loop ran out of rounds, this is the assertion that reports it.
        assertEquals("Serie", model.hero?.title)

        model.onAction(PodcastDetailAction.PlayFirstEpisode)
        // Idling after each action lets its event reach the collector before the next action,
        // which keeps the order of the list fixed.
        shadowOf(Looper.getMainLooper()).idle()
        // The !! relies on the wait loop having seen shareInfo become non-null.
        model.onAction(PodcastDetailAction.ShareSerie(model.shareInfo!!))
        shadowOf(Looper.getMainLooper()).idle()
        // The play event names the hero's contentId "11" and queues the tiles' asset ids in page
        // order, "11" then "12". The share request takes its url and title from shareInfo and its
        // image from the hero's poster.
        assertEquals(
            listOf(
                PodcastDetailEvent.PlayPodcastEpisode("11", listOf("11", "12")),
                PodcastDetailEvent.Share(ShareRequest("https://news.example/p/s1", "Serie", "https://img.example/s1.jpg")),
            ),
            events,
        )
    }
}
