/*
 * Serves one keyword's page on a loopback HTTP server and answers every other video path with a
 * 404, then builds a keyword model and a segment model from the installed video destination. Both
 * models come from Koin through an extension that stores each under its own key in one
 * ViewModelStore. The test pumps the main looper until the keyword shows content and the segment
 * has reported an error. It then checks how the grid list and its tile were mapped, and that
 * consuming the segment's error clears it. The store and server are torn down after each test.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.tag

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.installVideoDestination
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoGridListData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoSquareData
import nl.garnolin.mcdpg.amalia.destination.video.ui.feature.tag.keyword.VideoKeywordPageViewModel
import nl.garnolin.mcdpg.amalia.destination.video.ui.feature.tag.segment.VideoSegmentPageViewModel
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.VideoDestinationPageConfigParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Its own instrumented package gives this class its own sandbox, so the once-per-process SDK
// install starts fresh.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["nl.garnolin.mcdpg.amalia.destination.video.ui.feature.tag"])
class VideoTagPageViewModelTest {

    // The video API on loopback: one keyword's page with a grid list of one tile; no segments.
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        // The context matches by path prefix, so every request under /v3/video/destination/ lands
        // here, including the segment request for "onbekend", which falls to the 404 branch.
        createContext("/v3/video/destination/") { exchange ->
            val (status, body) = when (exchange.requestURI.path) {
                "/v3/video/destination/videos/hashtag/brand" -> 200 to """{"componentName": "Page", "title": "#brand",
                    "content": [{"componentName": "GridList", "content": [
                        {"componentName": "Tile", "assetId": 123456, "type": "Square", "title": "Brand in de haven", "durationMs": 61000}]}]}"""
                else -> 404 to "{}"
            }
            // The length sent is the byte count of the body, which the stream then writes in full.
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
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
     * Each model is stored under the given key in the shared store, so stop clears both; reified T
     * picks the Koin binding, and the factory ignores the class it is asked for and casts Koin's
     * model to it.
     */
    private inline fun <reified T : ViewModel> Koin.model(key: String, id: String): T {
        // Both models get the same default page config, passed with the id as Koin parameters.
        val config = get<VideoDestinationPageConfigParser>().getDefaultConfig()
        return ViewModelProvider(store, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <M : ViewModel> create(modelClass: Class<M>): M = get<T> { parametersOf(id, config) } as M
        })[key, T::class.java]
    }

    /**
     * Same polling as elsewhere: up to 400 looper runs 25 ms apart, returning quietly on timeout
     * so the assertions report the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        for (attempt in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun aKeywordsPageShowsItsFirstLoadAndAMissingSegmentReportsItsError() {
        val koin = installVideoDestination(server.address.port)
        // "brand" matches the one served hashtag path.
        val keyword = koin.model<VideoKeywordPageViewModel>("keyword", "brand")
        // "onbekend" has no served path, so the segment's load gets a 404.
        val segment = koin.model<VideoSegmentPageViewModel>("segment", "onbekend")
        // The two models load at the same time, so the test waits on both conditions in one loop.
        idleUntil { keyword.state.value is VideoTagPageState.Content && segment.error != null }

        val page = (keyword.state.value as VideoTagPageState.Content).pageData
        assertEquals("#brand", page.title)
        // single() also asserts that the page holds exactly one component and the grid exactly one
        // item; the "Square" tile maps to AmaliaVideoSquareData.
        val tile = (page.content.single() as AmaliaVideoGridListData).items.single() as AmaliaVideoSquareData
        // The numeric assetId 123456 arrives as the string id "123456", and durationMs 61000 as
        // the Long 61000.
        assertEquals("123456" to 61000L, tile.id to tile.duration)

        assertNotNull(segment.error)
        // A failed load leaves the state at Loading; the error is reported through its own
        // property.
        assertEquals(VideoTagPageState.Loading, segment.state.value)
        // Consuming the same error object that was reported sets the property back to null.
        segment.onErrorConsumed(segment.error!!)
        assertEquals(null, segment.error)
    }
}
