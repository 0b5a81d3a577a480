/*
 * Serves one video show's page on a loopback HTTP server, counts the favourite events posted to
 * it, and tests a VideoShowPageViewModel built through the video destination installed against
 * that server's port. The model goes into a ViewModelStore through a factory that asks Koin for it
 * with the show id and the default page config. The test pumps the main looper until the state
 * turns into Content and checks the title and share URL. It then toggles the show into the
 * favourites and waits for the server to count the event. After each test the store is cleared
 * first and the server stopped second.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.show

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.installVideoDestination
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.VideoDestinationPageConfigParser
import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite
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
@Config(application = Application::class, instrumentedPackages = ["nl.garnolin.mcdpg.amalia.destination.video.ui.feature.show"])
class VideoShowPageViewModelTest {

    // The video API on loopback: a show's page, and the favourites' events that it counts.
    @Volatile
    private var favouriteEvents = 0
    /**
     * Port 0 lets the OS pick a free port, which the test reads back from server.address.port; a
     * backlog of 0 means the system default.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        // Only the page of show "s1" is served, with a title and share info, so the model must be
        // created with id "s1".
        createContext("/v3/video/destination/videos/serie/s1") { exchange ->
            val bytes = """{"componentName": "Page", "title": "De show",
                "shareInfo": {"url": "https://video.example/serie/s1", "title": "De show"}}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The content length is the byte count of the encoded body, not its character count.
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        // Every request on this path counts as one favourite event, whatever its method or body;
        // the handler runs on a server thread while the test reads the count.
        createContext("/v1/favourites/events") { exchange ->
            favouriteEvents++
            exchange.sendResponseHeaders(204, -1)
            // A 204 with length -1 sends no body, so the exchange is closed directly rather than
            // through its response body stream.
            exchange.close()
        }
        start()
    }
    private val store = ViewModelStore()

    @After
    fun stop() {
        // Clearing the store calls onCleared on the model and cancels its viewModelScope work
        // before the server goes away.
        store.clear()
        // A delay of 0 stops the server without waiting for exchanges in flight.
        server.stop(0)
    }

    /**
     * Runs pending main-thread work, then checks the condition, for at most 400 rounds with a 25
     * ms sleep between them, about 10 seconds; on timeout it returns quietly and the assertions
     * that follow fail instead.
     */
    private fun idleUntil(done: () -> Boolean) {
        for (attempt in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun aShowShowsItsSharablePageAndBecomesAFavourite() {
        // The destination is pointed at the loopback server's port, and the returned Koin resolves
        // its parts.
        val koin = installVideoDestination(server.address.port)
        val config = koin.get<VideoDestinationPageConfigParser>().getDefaultConfig()
        // The factory ignores modelClass and returns Koin's model, so it is held by the store and
        // cleared in stop.
        val model = ViewModelProvider(store, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                koin.get<VideoShowPageViewModel> { parametersOf("s1", config) } as T
        })[VideoShowPageViewModel::class.java]
        // The page loads off the test thread, so the state is polled between looper runs.
        idleUntil { model.state.value is VideoShowPageState.Content }
        val shown = model.state.value as VideoShowPageState.Content
        assertEquals("De show", shown.pageData.title)
        assertEquals("https://video.example/serie/s1", shown.shareUrl)

        // first() takes the flow's current value: before the toggle, "s1" is not a favourite.
        assertEquals(false, runBlocking { model.isFavouriteShow("s1").first() })
        // With previousIsFavourite = false the toggle makes the show a favourite, as the next
        // assertions expect.
        model.onToggleFavouriteShow(Favourite("s1", "De show", "", ""), previousIsFavourite = false)
        // The favourite is only checked once its event has reached the server.
        idleUntil { favouriteEvents == 1 }
        assertEquals(true, runBlocking { model.isFavouriteShow("s1").first() })
        // Exactly one event was posted for the single toggle.
        assertEquals(1, favouriteEvents)
    }
}
