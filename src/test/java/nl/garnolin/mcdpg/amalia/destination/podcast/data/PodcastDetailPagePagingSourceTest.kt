/*
 * Runs PodcastDetailPagePagingSource against a JDK HttpServer on loopback. The server answers
 * fixed bodies per path and records every request URI. A load with a null key yields the series
 * page as a single PageComponent with next key 1. Key 1 yields the series' episodes, fetched with
 * offset=20 for a page size of 20, with next key 2. A 404 becomes
 * AmaliaPodcastDestinationDetailPageNotFoundException, while a 500 stays an
 * AmaliaNetworkException.HttpError.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.data

import android.app.Application
import androidx.paging.PagingSource
import com.sun.net.httpserver.HttpServer
import io.ktor.serialization.kotlinx.json.json
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.destination.common.data.model.PageComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.TileComponent
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.detail.AmaliaPodcastDestinationDetailPageNotFoundException
import nl.garnolin.mcdpg.amalia.destination.podcast.data.network.PodcastDestinationApi
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkSettings
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaKtorClientFactory
import nl.garnolin.mcdpg.amalia.network.client.OkHttpClientBuilderFactory
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * start() builds a fresh server, client and factory before each test, so no state carries over
 * between tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PodcastDetailPagePagingSourceTest {
    private lateinit var server: HttpServer
    private lateinit var factory: PodcastDetailPagePagingSource.Factory
    /**
     * Holds full request URIs, including query strings, in arrival order. The tests read only the
     * last one.
     */
    private val asked = mutableListOf<String>()

    @Before
    fun start() {
        // Port 0 lets the system pick a free port, read back later via server.address.port. A
        // backlog of 0 uses the system default.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // One handler at "/" answers every path.
        server.createContext("/") { exchange ->
            asked += exchange.requestURI.toString()
            // Matching is on the path alone, so an episodes request matches whatever offset its
            // query carries. An unknown id such as "gone" falls through to 404, and "broken" gets
            // 500.
            val (status, body) = when (exchange.requestURI.path) {
                "/v3/podcast/destination/podcasts/s1" ->
                    200 to """{"componentName":"Page","title":"Serie","content":[]}"""
                "/v3/podcast/destination/podcasts/s1/episodes" ->
                    200 to """[{"componentName":"Tile","assetId":7,"type":"Single","title":"Aflevering"}]"""
                "/v3/podcast/destination/podcasts/broken" -> 500 to "down"
                else -> 404 to "not found"
            }
            // The response length is the byte count, which can differ from the string length for
            // non-ASCII text.
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // Headers must be sent before the body is written. use closes the body stream, which
            // ends the exchange.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        val sdkSettings = AmaliaSdkSettings.Builder("brand").build()
        // ignoreUnknownKeys lets decoding skip JSON keys that the models do not declare.
        val ktorClient = AmaliaKtorClientFactory(OkHttpClientBuilderFactory(sdkSettings, AmaliaNetworkSettings.Builder().build()))
            .createClient(contentNegotiationConfiguration = { json(Json { ignoreUnknownKeys = true }) })
        // The client's base URL points at the port the server chose.
        val api = PodcastDestinationApi(AmaliaHttpClient("http://127.0.0.1:${server.address.port}", ktorClient, sdkSettings))
        // Page size 20 is what turns key 1 into offset=20 in the episodes request.
        factory = PodcastDetailPagePagingSource.Factory(api, AmaliaDestinationPodcastDataSettings.Builder().apply { podcastEpisodePageSize = 20 }.build())
    }

    /**
     * stop(0) closes the server without waiting for open exchanges.
     */
    @After
    fun stop() = server.stop(0)

    /**
     * load is a suspend function, so runBlocking is used. Each call builds a new paging source and
     * issues a Refresh with load size 20 and placeholders off.
     */
    private fun load(id: String, key: Int?) = runBlocking {
        factory.createPagingSource(id).load(PagingSource.LoadParams.Refresh(key, 20, false))
    }

    @Test
    fun firstPageIsTheSeriesPageAndLaterPagesItsEpisodesByOffset() {
        val first = load("s1", null) as PagingSource.LoadResult.Page
        assertEquals("Serie", (first.data.single() as PageComponent).title)
        // After the series page, the next key is 1, the first episode page.
        assertEquals(1, first.nextKey)

        val second = load("s1", 1) as PagingSource.LoadResult.Page
        assertEquals(7L, (second.data.single() as TileComponent).assetId)
        assertEquals(2, second.nextKey)
        // The URI is the assertion message, so a failure shows what was actually requested.
        assertTrue(asked.last(), asked.last().contains("offset=20"))
    }

    @Test
    fun clientErrorIsPageNotFoundAndOtherErrorsPassThrough() {
        // The server answers 404 for "gone", and the source turns that client error into the
        // page-not-found exception.
        val missing = load("gone", null) as PagingSource.LoadResult.Error
        assertTrue(missing.throwable is AmaliaPodcastDestinationDetailPageNotFoundException)

        val broken = load("broken", null) as PagingSource.LoadResult.Error
        // A 500 is not mapped; it passes through as HttpError with errorCode 500.
        assertEquals(500, (broken.throwable as AmaliaNetworkException.HttpError).errorCode)
    }
}
