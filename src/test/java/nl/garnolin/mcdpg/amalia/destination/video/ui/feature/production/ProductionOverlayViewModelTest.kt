/*
 * Checks the production overlay view model: the first page request fails with 500, and the model
 * shows an error while staying in LoadingState. onRetry clears the error, and the second request
 * yields content whose player shows the production and whose playlist marks it as playing. calls
 * is shared between the server's handler thread and the test, and decides which request fails. The
 * model comes straight from a Koin factory rather than a ViewModelStore, so the test clears it
 * itself at the end.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production

import android.app.Application
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.installVideoDestination
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoGridListData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoSquareData
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.VideoDestinationPageConfigParser
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoStartingMethod
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tracking.TrackerProperties

// Its own instrumented package gives this class its own sandbox, so the once-per-process SDK
// install starts fresh.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production"])
class ProductionOverlayViewModelTest {
    /**
     * getAndIncrement returns 0 only once, so the first request is the only one that fails.
     */
    private val calls = AtomicInteger()

    // The production's page on loopback: down at first, then its player and the playlist it is part of.
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/v3/video/destination/videos/~p111111") { exchange ->
            val (status, body) = if (calls.getAndIncrement() == 0) 500 to "down" else 200 to """{"componentName": "Page",
                "title": "Nieuws", "featured": [{"componentName": "VideoPlayer",
                    "production": {"id": "111111", "title": "Nu", "description": "Het nieuws van nu"}}],
                "content": [{"componentName": "GridList", "title": "Playlist", "content": [
                    {"componentName": "Tile", "assetId": 111111, "type": "Square", "title": "Nu"},
                    {"componentName": "Tile", "assetId": 222222, "type": "Square", "title": "Straks"}]}]}"""
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    @After
    fun stop() = server.stop(0)

    /**
     * Unlike the other tests' helpers, it only sleeps and never idles the main looper. It gives up
     * silently after 400 rounds of 25 ms.
     */
    private fun waitUntil(done: () -> Boolean) {
        for (attempt in 0 until 400) {
            if (done()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun aFailedLoadShowsItsErrorARetryShowsTheProductionPlayingInItsPlaylist() {
        val koin = installVideoDestination(server.address.port)
        val config = koin.get<VideoDestinationPageConfigParser>().getDefaultConfig()
        // The factory is a function value, called with the production id and the default page
        // config.
        val model = koin.get<ProductionOverlayViewModelFactory>()("111111", config)
        // The session's starting method is already "click-to-play" right after the model is
        // created, before any page has loaded.
        assertEquals("click-to-play", TrackerProperties.getSessionProperties()["player_starting_method"])

        waitUntil { model.error != null }
        assertNotNull(model.error)
        // LoadingState is compared by identity, so the state is the very same object.
        assertSame(ProductionOverlayState.LoadingState, model.state.value)

        model.onRetry()
        // The error is gone as soon as onRetry returns, before the second request finishes.
        assertNull(model.error)
        waitUntil { model.state.value is ProductionOverlayState.ContentState }
        val content = model.state.value as ProductionOverlayState.ContentState
        // The player state comes from the page's featured VideoPlayer, built from its production.
        val player = content.playerState!!
        assertEquals("Nu", player.data.title)
        assertEquals("Het nieuws van nu", player.data.description)
        assertEquals(AmaliaVideoStartingMethod.ClickToPlay, player.trackingParameters.startingMethod)
        // The content holds a single GridList, and each of its tiles is cast to Square data.
        val tiles = (content.content.content.single() as AmaliaVideoGridListData).items.map { it as AmaliaVideoSquareData }
        // The tile whose asset id matches the production, 111111, is the one playing; 222222 is
        // not.
        assertEquals(listOf(true, false), tiles.map { it.isPlaying })
        // Cleared by hand because no ViewModelStore owns this model.
        model.clear()
    }
}
