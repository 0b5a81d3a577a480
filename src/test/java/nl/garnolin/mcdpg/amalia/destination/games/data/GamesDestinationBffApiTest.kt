/*
 * Tests the games destination's BFF client, and the converters and repositories built on it,
 * against a loopback HttpServer whose answers each test fills in by path. Before each test a fresh
 * server starts, and a real Ktor client built by the SDK's network factories is pointed at its
 * /games base, so every request travels over HTTP. The tests check how featured swimlanes and
 * bundles convert, that empty playlists throw and a failed call becomes a Failure, that news
 * converts and a bad body is passed on as a Failure, and that touch points are fetched again after
 * a failure but served from the memory cache after a success.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data

import android.app.Application
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import nl.garnolin.mcdpg.amalia.bff.network.client.http.AmaliaBffHttpClientFactory
import nl.garnolin.mcdpg.amalia.bff.network.client.serializer.AmaliaBffNetworkClientJsonProvider
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.cache.DynamicTouchPointsMemoryCache
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.DynamicBundleConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.DynamicTouchPointConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.DynamicTouchPointsConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameFeaturedConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameListConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameListItemConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePlaylistsConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameShortBundleConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameShortBundlesConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.ImageConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.NewsItemsConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.AmaliaNewsRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.DynamicTouchPoint
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.DynamicTouchPointPosition
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.DynamicTouchPointsRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.network.GamesDestinationBffApi
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.converter.MultiPartDataConverter
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaIllegalStateException
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkSettings
import nl.garnolin.mcdpg.amalia.network.client.AmaliaKtorClientFactory
import nl.garnolin.mcdpg.amalia.network.client.OkHttpClientBuilderFactory
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GamesDestinationBffApiTest {
    private lateinit var server: HttpServer
    private lateinit var bffApi: GamesDestinationBffApi
    private lateinit var api: GamesDestinationBffApi.Destination
    /**
     * Maps a path to a status and a body, and a path with no entry gets 404. A test can replace an
     * entry between calls to change what the next request receives.
     */
    private val answers = mutableMapOf<String, Pair<Int, String>>()
    /**
     * Every path the server is asked; the touch point test counts it to tell fetched answers from
     * cached ones.
     */
    private val asked = mutableListOf<String>()
    /**
     * A list converter shared by the featured and playlists converters.
     */
    private val listConverter = GameListConverter(GameListItemConverter(ImageConverter()))

    private fun game(id: String, premium: Boolean) =
        """{"id":"$id","title":"Game $id","subtitle":"Sub $id","image":{"src":"https://img.example/$id.png","alt":"$id"},"isPremium":$premium,"extra":1}"""

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            asked += exchange.requestURI.path
            // A path with no entry falls back to 404 "not found".
            val (status, body) = answers[exchange.requestURI.path] ?: (404 to "not found")
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        val sdkSettings = AmaliaSdkSettings.Builder("brand").build()
        val ktorClientFactory = AmaliaKtorClientFactory(OkHttpClientBuilderFactory(sdkSettings, AmaliaNetworkSettings.Builder().build()))
        val client = AmaliaBffHttpClientFactory(ktorClientFactory, AmaliaBffNetworkClientJsonProvider())
            .create("http://127.0.0.1:${server.address.port}/games")
        bffApi = GamesDestinationBffApi(client, MultiPartDataConverter())
        // Destination is an inner class that uses bffApi's client; News and DynamicTouchPoints are
        // created from bffApi the same way.
        api = bffApi.Destination()
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun featuredSwimlanesAndExploreBundlesComeFromTheBff() = runBlocking {
        answers["/games/destination/featured"] = 200 to
            """{"featured":[{"title":"Puzzels","items":[${game("g1", true)},${game("g2", false)}],"tracking":{"slug":"puzzels"}}]}"""
        answers["/games/destination/bundles"] = 200 to
            """{"bundles":[{"playlistId":"b1","title":"Woord","subtitle":"Met letters","items":[${game("g3", false)}],"containsMoreItems":true,"tracking":{"slug":"woord"}}]}"""

        // The raw result is cast to Success, so a failed call makes the test fail with a
        // ClassCastException.
        val featured = GameFeaturedConverter(listConverter).from((api.getFeatured() as AmaliaResult.Success).value)
        val swimlane = featured.items.single()
        assertEquals("Puzzels", swimlane.title)
        assertEquals("puzzels", swimlane.trackingVariables.slug)
        assertEquals(listOf("g1", "g2"), swimlane.items.map { it.id })
        // The DTO's image src and alt become the item's icon.
        assertEquals(Image("https://img.example/g1.png", "g1"), swimlane.items[0].icon)
        assertTrue(swimlane.items[0].isPremium)
        assertFalse(swimlane.items[1].isPremium)

        val bundles = GameShortBundlesConverter(GameShortBundleConverter(GameListItemConverter(ImageConverter())))
            .from((api.getShortBundles() as AmaliaResult.Success).value)
        val bundle = bundles.items.single()
        assertEquals("b1", bundle.id)
        // The bundle's subtitle becomes its description.
        assertEquals("Met letters", bundle.description)
        assertTrue(bundle.containsMoreItems)
        assertEquals("Game g3", bundle.items.single().title)
    }

    @Test
    fun noPlaylistsIsAnErrorAndAFailedCallAFailure() = runBlocking {
        answers["/games/destination/playlists"] = 200 to """{"playlists":[]}"""
        val empty = (api.getPlaylists() as AmaliaResult.Success).value
        // A 200 with an empty list decodes without error; the converter is what throws
        // AmaliaIllegalStateException, which runCatching captures.
        assertTrue(runCatching { GamePlaylistsConverter(listConverter).from(empty) }.exceptionOrNull() is AmaliaIllegalStateException)

        // Replacing the answer makes the next call receive a 503.
        answers["/games/destination/playlists"] = 503 to "down"
        val failure = api.getPlaylists() as AmaliaResult.Failure
        // A 503 comes back as a Failure that wraps an HttpError with that code, not as a thrown
        // exception.
        assertEquals(503, (failure.e as AmaliaNetworkException.HttpError).errorCode)
    }

    @Test
    fun newsRepositoryConvertsTheNewsAndPassesAFailureOn() = runBlocking {
        val repository = AmaliaNewsRepository(bffApi.News(), NewsItemsConverter(ImageConverter()))
        answers["/games/news"] = 200 to
            """{"newsItems":[{"title":"Nieuwe puzzel","label":"Nieuw","url":"https://news.example/1","image":{"src":"https://img.example/n1.png","alt":"n1"}}]}"""
        val news = (repository.getNewsItems() as AmaliaResult.Success).value.items.single()
        assertEquals("https://news.example/1", news.url)
        assertEquals("https://img.example/n1.png", news.image.src)

        // A body without newsItems fails to decode, and the repository returns the
        // SerializationError as a Failure instead of throwing.
        answers["/games/news"] = 200 to """{"items":[]}"""
        assertTrue((repository.getNewsItems() as AmaliaResult.Failure).e is AmaliaNetworkException.SerializationError)
    }

    @Test
    fun touchPointsAreFetchedOnceAndKeyedByPosition() = runBlocking {
        val repository = DynamicTouchPointsRepository(
            bffApi.DynamicTouchPoints(),
            DynamicTouchPointsMemoryCache(),
            DynamicTouchPointsConverter(DynamicTouchPointConverter(DynamicBundleConverter(GameListItemConverter(ImageConverter())))),
        )
        // This failed call is the first of the two touch point requests counted at the end.
        answers["/games/touchpoints"] = 503 to "down"
        assertTrue(repository.getDynamicTouchPoints() is AmaliaResult.Failure)

        answers["/games/touchpoints"] = 200 to
            """{"touchPoints":[{"position":"home-1","type":"bundle","bundle":{"title":"Speel mee","items":[${game("g4", false)}],"tracking":{"slug":"dtp"}}},{"position":"home-2","type":"quiz"}]}"""
        val first = (repository.getDynamicTouchPoints() as AmaliaResult.Success).value
        // Touch points are keyed by their position string.
        val bundle = first.touchPoints[DynamicTouchPointPosition("home-1")] as DynamicTouchPoint.DynamicBundle
        assertEquals("dtp", bundle.tracking.slug)
        assertEquals("g4", bundle.items.single().id)
        // The unrecognised type "quiz" maps to DynamicTouchPoint.Empty, and its position is kept.
        assertEquals(DynamicTouchPoint.Empty, first.touchPoints[DynamicTouchPointPosition("home-2")])

        // The third call returns an equal value without a request. That makes two requests in
        // total, the failed one and the first success, so a failure is not cached but a success
        // is.
        assertEquals(first, (repository.getDynamicTouchPoints() as AmaliaResult.Success).value)
        assertEquals(2, asked.count { it == "/games/touchpoints" })
    }
}
