/*
 * Tests AmaliaLegacyGameRepository against a loopback HTTP server that records every request and
 * serves two games, one genre with a game, one empty genre and a 404 for everything else. Each
 * test builds a real Ktor client on OkHttp that points at the server, then a repository with a
 * fresh GameCache and GameMapper. The tests check how a game's JSON is mapped and that a second
 * lookup is served from the cache. They also check that an unpublished or missing game fails as
 * not found, and that a genre's latest game is asked for with limit=1. A missing or empty genre
 * fails as genre not found.
 */
package nl.garnolin.mcdpg.amalia.game.data.domain

import android.app.Application
import com.sun.net.httpserver.HttpServer
import io.ktor.serialization.kotlinx.json.json
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.game.data.domain.model.AmaliaGame
import nl.garnolin.mcdpg.amalia.game.data.domain.model.exception.AmaliaGameNotFoundException
import nl.garnolin.mcdpg.amalia.game.data.domain.model.exception.AmaliaGenreNotFoundException
import nl.garnolin.mcdpg.amalia.game.data.network.LegacyGameApi
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkSettings
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaKtorClientFactory
import nl.garnolin.mcdpg.amalia.network.client.OkHttpClientBuilderFactory
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AmaliaLegacyGameRepositoryTest {
    private lateinit var server: HttpServer
    private lateinit var repository: AmaliaLegacyGameRepository
    /**
     * Path and query of each request in the order they arrive; the tests use it to count the
     * network calls.
     */
    private val asked = mutableListOf<String>()

    /**
     * The "extra" field is not part of the model, so decoding only succeeds because the client
     * ignores unknown keys.
     */
    private fun game(id: String, status: String) =
        """{"id":"$id","title":"Game $id","url":"https://games.example/$id","orientation":"landscape","status":"$status","extra":1}"""

    @Before
    fun start() {
        // A fresh server for each test, bound to loopback on a free port.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            asked += exchange.requestURI.toString()
            // Only the path is matched, so "?limit=1" still reaches the genre route.
            val (status, body) = when (exchange.requestURI.path) {
                "/v1/games/g1" -> 200 to """{"game":${game("g1", "published")}}"""
                "/v1/games/g2" -> 200 to """{"game":${game("g2", "draft")}}"""
                "/v1/genres/puzzles/games" -> 200 to """{"games":[${game("g3", "published")}]}"""
                "/v1/genres/empty/games" -> 200 to """{"games":[]}"""
                else -> 404 to "not found"
            }
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        val sdkSettings = AmaliaSdkSettings.Builder("brand").build()
        // ignoreUnknownKeys = true lets the game JSON carry fields such as "extra" without failing
        // the decode.
        val ktorClient = AmaliaKtorClientFactory(OkHttpClientBuilderFactory(sdkSettings, AmaliaNetworkSettings.Builder().build()))
            .createClient(contentNegotiationConfiguration = { json(Json { ignoreUnknownKeys = true }) })
        // The base URL names the loopback address by its literal IP together with the server's
        // chosen port.
        val api = LegacyGameApi(AmaliaHttpClient("http://127.0.0.1:${server.address.port}", ktorClient, sdkSettings))
        // A new cache for each test, so every test starts with nothing cached.
        repository = AmaliaLegacyGameRepository(api, GameCache(), GameMapper())
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun publishedGameIsFetchedOnceThenServedFromTheCache() = runBlocking {
        // "landscape" orientation maps to isLandscape = true, and "published" to Status.Published.
        val first = repository.getGame("g1") as AmaliaResult.Success
        assertEquals("Game g1", first.value.title)
        assertTrue(first.value.isLandscape)
        assertEquals(AmaliaGame.Status.Published, first.value.status)

        // The second lookup returns an equal game while the server saw just one request, so it
        // came from the cache.
        assertEquals(first.value, (repository.getGame("g1") as AmaliaResult.Success).value)
        assertEquals(listOf("/v1/games/g1"), asked)
    }

    @Test
    fun unpublishedAndMissingGamesAreNotFound() = runBlocking {
        // g2 is served with a 200 but its status is "draft", and it still fails as not found, as
        // does the 404 for "nope".
        assertTrue((repository.getGame("g2") as AmaliaResult.Failure).e is AmaliaGameNotFoundException)
        assertTrue((repository.getGame("nope") as AmaliaResult.Failure).e is AmaliaGameNotFoundException)
    }

    @Test
    fun latestGameOfAGenreIsItsFirstGame() = runBlocking {
        // The genre's list holds only g3, which is its first game.
        assertEquals("g3", (repository.getLatestGame("puzzles") as AmaliaResult.Success).value.id)
        // The single request is the genre list with limit=1.
        assertEquals("/v1/genres/puzzles/games?limit=1", asked.single())
        // A 404 for the genre fails as genre not found.
        assertTrue((repository.getLatestGame("none") as AmaliaResult.Failure).e is AmaliaGenreNotFoundException)
    }

    @Test
    fun aGenreWithoutGamesIsNotFound() = runBlocking {
        // A 200 with an empty games list also fails as genre not found.
        assertTrue((repository.getLatestGame("empty") as AmaliaResult.Failure).e is AmaliaGenreNotFoundException)
    }
}
