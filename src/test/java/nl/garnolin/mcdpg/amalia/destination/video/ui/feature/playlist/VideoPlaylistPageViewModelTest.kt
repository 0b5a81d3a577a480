/*
 * Checks that the playlist page view model loads page p1 from a loopback server, and that a
 * refresh during an API outage keeps the page already on screen. apiDown is set by the test thread
 * and read by the server's handler thread, which is why it is volatile. The handler sends the same
 * body either way and changes only the status, to 503. idleUntil runs the main looper in rounds
 * until its condition holds, so the view model's work can move on between checks.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.playlist

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.installVideoDestination
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.VideoDestinationPageConfigParser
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
@Config(application = Application::class, instrumentedPackages = ["nl.garnolin.mcdpg.amalia.destination.video.ui.feature.playlist"])
class VideoPlaylistPageViewModelTest {

    // The video API on loopback: a playlist's page, until the API goes down.
    @Volatile
    private var apiDown = false
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        // Only this exact playlist path is served; other paths get the server's default not-found
        // response.
        createContext("/v3/video/destination/videos/playlist/p1") { exchange ->
            val bytes = """{"componentName": "Page", "title": "Het beste van de week"}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The volatile read lets the handler see the flag the test flips.
            exchange.sendResponseHeaders(if (apiDown) 503 else 200, bytes.size.toLong())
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

    /**
     * Up to 400 rounds, each with a 25 ms sleep. On timeout it returns silently, and the assertion
     * after the call reports it.
     */
    private fun idleUntil(done: () -> Boolean) {
        for (attempt in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun aPlaylistShowsItsPageAndAFailedRefreshKeepsItOnScreen() {
        val koin = installVideoDestination(server.address.port)
        // The default page config is passed along with the playlist id as the view model's
        // parameters.
        val config = koin.get<VideoDestinationPageConfigParser>().getDefaultConfig()
        val model = ViewModelProvider(store, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                koin.get<VideoPlaylistPageViewModel> { parametersOf("p1", config) } as T
        })[VideoPlaylistPageViewModel::class.java]
        idleUntil { model.state.value is VideoPlaylistPageState.Content }
        val shown = model.state.value as VideoPlaylistPageState.Content
        assertEquals("Het beste van de week", shown.pageData.title)

        // Set before onRefresh so the refresh's request is the one that gets 503.
        apiDown = true
        model.onRefresh()
        // This is checked before any idling, so the refreshing flag has to be set within onRefresh
        // itself.
        assertEquals(true, (model.state.value as VideoPlaylistPageState.Content).isRefreshing)
        idleUntil { model.error != null }
        // After the error, the state equals the one captured before the refresh: the same page
        // data, and the refresh flag back to its earlier value.
        assertEquals(shown, model.state.value)
    }
}
