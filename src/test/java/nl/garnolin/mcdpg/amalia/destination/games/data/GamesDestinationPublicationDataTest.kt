/*
 * Runs the games data layer end to end against a real HTTP server on loopback, with real
 * converters, repositories and in-memory Room databases. Each test first puts answers for request
 * paths into a shared map and then drives a repository or use case. The server hands back the
 * matching status and body and records every path it was asked for. Tests count those recorded
 * paths to prove that a value came from a memory cache rather than a second request. `start`
 * builds everything fresh before each test and `stop` tears it down, so no state carries from one
 * test to the next.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import nl.garnolin.mcdpg.amalia.bff.network.client.converter.AmaliaBffResponseHttpErrorTypedConverter
import nl.garnolin.mcdpg.amalia.bff.network.client.http.AmaliaBffHttpClientFactory
import nl.garnolin.mcdpg.amalia.bff.network.client.serializer.AmaliaBffNetworkClientJsonProvider
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.GamesDestinationDatabase
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.recentlyplayed.GamePublicationRecentlyPlayedEntityFactory
import nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.playerstate.GamePlayerStateDao
import nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.playerstate.GamePlayerStateDatabase
import nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.playerstate.GamePlayerStateEntity
import nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.recentlyplayed.RecentlyPlayedGameDatabase
import nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.recentlyplayed.RecentlyPlayedGameDatabaseMigrationUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.cache.GamePublicationMemoryCache
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.cache.RecentlyPlayedOptionItemMemoryCache
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameBundleConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameDetailsConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameFeaturedConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameListConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameListItemConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePlaylistsConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePublicationConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePublicationExceptionConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePublicationGoneExceptionConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePublicationProgressConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePublicationProgressEntityConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePublicationResultConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePublicationResultEntityConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameShortBundleConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameShortBundlesConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameStatusDataConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.ImageConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.RecentlyPlayedOptionItemConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.RecentlyPlayedOptionsConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationGoneException
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem.PlayerState
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.AmaliaGamesDestinationRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.AmaliaGamesPublicationProgressRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.AmaliaGamesPublicationRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.AmaliaGamesPublicationResultRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.network.GamesDestinationBffApi
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.converter.MultiPartDataConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaGetEnrichedGameDetailsUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaGetRecentlyPlayedGamesUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaMarkRecentlyPlayedGamePublicationUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.util.GameDetailsWithStateEnricher
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.util.text.GameStatusDataTextFormatter
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaInGameStatusData
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkSettings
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

/**
 * The games destination's details, bundles and publications from the BFF (on loopback), and the
 * reader's results, progress and recently played games in the destination's database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GamesDestinationPublicationDataTest {
    /**
     * Bound to port 0 in `start`, so the operating system picks a free port, which the client then
     * reads back.
     */
    private lateinit var server: HttpServer
    /**
     * The in-memory destination database that holds stored results, progress and recently played
     * entries.
     */
    private lateinit var database: GamesDestinationDatabase
    /**
     * The in-memory legacy player-state database; only the details test writes to it, but `stop`
     * closes it after every test.
     */
    private lateinit var playerStateDatabase: GamePlayerStateDatabase
    private lateinit var destination: AmaliaGamesDestinationRepository
    private lateinit var publications: AmaliaGamesPublicationRepository
    private lateinit var results: AmaliaGamesPublicationResultRepository
    private lateinit var progresses: AmaliaGamesPublicationProgressRepository
    /**
     * Canned replies keyed by full request path, as status code and body. A path with no entry
     * gets 404 "not found", so a test sets every path it expects to be fetched before the call.
     */
    private val answers = mutableMapOf<String, Pair<Int, String>>()
    /**
     * Every request path in the order the server received it. A count of 1 for a path shows that a
     * repeated call was served from a cache.
     */
    private val asked = mutableListOf<String>()
    /**
     * Shared by the OkHttp builder factory and the status-text formatter, so both read the same
     * SDK settings.
     */
    private val sdkSettings = AmaliaSdkSettings.Builder("brand").build()

    private fun image(name: String) = """{"src":"https://img.example/$name.png","alt":"$name"}"""

    /**
     * Publication JSON with gameId `sudoku`, variant `easy`, `startParams` level 1 and publisher
     * `pub`. The title is `Sudoku <id>`, with a capital S, so replacing the quoted `"sudoku"`
     * changes only the gameId.
     */
    private fun publication(id: String) =
        """{"publicationId":"$id","gameId":"sudoku","gameVariantId":"easy","title":"Sudoku $id","url":"https://play.example/$id",""" +
            """"icon":${image(id)},"isProgressStateSupported":true,"startParams":{"level":1},"gamePublisher":"pub"}"""

    @Before
    fun start() {
        // A backlog of 0 leaves the queue length to the system default.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Registering the root context makes this handler receive every path, including the
        // `/games/...` ones.
        server.createContext("/") { exchange ->
            asked += exchange.requestURI.path
            // A path with no canned answer falls back to 404, which lets a test show what a
            // repository does when it gets no answer.
            val (status, body) = answers[exchange.requestURI.path] ?: (404 to "not found")
            // The length header is taken from the byte count, not the character count, so a
            // non-ASCII body is still sized correctly.
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The headers and exact length must be sent before the body is written; the exchange
            // API rejects the write otherwise.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            // Closing the response stream through `use` completes the exchange, so the client is
            // not left waiting.
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // Builds a real Ktor client on OkHttp with default network settings, not a mocked one.
        val ktorClientFactory = AmaliaKtorClientFactory(OkHttpClientBuilderFactory(sdkSettings, AmaliaNetworkSettings.Builder().build()))
        // The base URL ends in `/games`, so every API path arrives with that prefix, as in
        // `/games/publications/p1`.
        val client = AmaliaBffHttpClientFactory(ktorClientFactory, AmaliaBffNetworkClientJsonProvider())
            .create("http://127.0.0.1:${server.address.port}/games")
        val api = GamesDestinationBffApi(client, MultiPartDataConverter())
        val context = ApplicationProvider.getApplicationContext<Application>()
        // An in-memory Room database disappears when it is closed, so each test starts with empty
        // tables.
        database = Room.inMemoryDatabaseBuilder(context, GamesDestinationDatabase::class.java).build()
        playerStateDatabase = Room.inMemoryDatabaseBuilder(context, GamePlayerStateDatabase::class.java).build()

        // One image converter is shared by every converter below that maps icons or images.
        val imageConverter = ImageConverter()
        val itemConverter = GameListItemConverter(imageConverter)
        val listConverter = GameListConverter(itemConverter)
        val statusDataConverter = GameStatusDataConverter()
        // Serves details, bundles and the recently played options; the options go through a memory
        // cache, which the last test relies on.
        destination = AmaliaGamesDestinationRepository(
            api.Destination(),
            RecentlyPlayedOptionItemMemoryCache(),
            RecentlyPlayedOptionsConverter(RecentlyPlayedOptionItemConverter(imageConverter)),
            GameFeaturedConverter(listConverter),
            GameShortBundlesConverter(GameShortBundleConverter(itemConverter)),
            GameBundleConverter(itemConverter),
            GamePlaylistsConverter(listConverter),
            GameDetailsConverter(imageConverter, AmaliaDestinationGamesDataSettings.Builder().build()),
        )
        // Publications go through a memory cache, and HTTP failures are mapped by the exception
        // converter. A 410 becomes `GamePublicationGoneException`, as the third test shows.
        publications = AmaliaGamesPublicationRepository(
            api.Publication(),
            GamePublicationMemoryCache(),
            GamePublicationConverter(imageConverter),
            GamePublicationExceptionConverter(AmaliaBffResponseHttpErrorTypedConverter(), GamePublicationGoneExceptionConverter()),
        )
        // Takes the publication repository because storing a result looks up the publication
        // first. That lookup supplies the gameId and variant, and an unknown publication leaves
        // nothing stored.
        results = AmaliaGamesPublicationResultRepository(
            publications,
            database.gamePublicationResultDao(),
            GamePublicationResultConverter(statusDataConverter),
            GamePublicationResultEntityConverter(),
        )
        // Built the same way as the result repository, so storing progress also fetches the
        // publication first.
        progresses = AmaliaGamesPublicationProgressRepository(
            publications,
            database.gamePublicationProgressDao(),
            GamePublicationProgressConverter(statusDataConverter),
            GamePublicationProgressEntityConverter(),
        )
    }

    @After
    fun stop() {
        database.close()
        playerStateDatabase.close()
        // A delay of 0 stops the server at once, without waiting for open exchanges to finish.
        server.stop(0)
    }

    @Test
    fun detailsCarryTheReadersStateOfEachPublication() = runBlocking {
        answers["/games/games/sudoku"] = 200 to
            """{"id":"sudoku","title":"Sudoku","introduction":"Cijfers","selectedVariantIndex":1,"variants":[""" +
            """{"variantId":"easy","name":"Makkelijk","publications":[""" +
            """{"publicationId":"p1","name":"Vandaag","icon":${image("p1")},"largeIcon":${image("p1l")},"isProgressStateSupported":true},""" +
            """{"publicationId":"p2","name":"Gisteren","icon":${image("p2")},"largeIcon":${image("p2l")},"isProgressStateSupported":true},""" +
            """{"publicationId":"p3","name":"Eergisteren","icon":${image("p3")},"largeIcon":${image("p3l")},"isProgressStateSupported":true}]},""" +
            """{"variantId":"hard","name":"Moeilijk","publications":[""" +
            """{"publicationId":"p4","name":"Archief","icon":${image("p4")},"largeIcon":${image("p4l")},"isPremium":true}]}]}"""
        // p1 and p2 need publication answers because storing a result or progress fetches the
        // publication. p3 gets its state only from the legacy database, so it needs none.
        answers["/games/publications/p1"] = 200 to publication("p1")
        answers["/games/publications/p2"] = 200 to publication("p2")
        // 65 seconds is one minute and five seconds, so the formatter is expected to show `1:05`.
        results.storeResult(resultOf("p1", AmaliaInGameStatusData(65.0, AmaliaInGameStatusData.Unit.Seconds, null)))
        // The second store overwrites the first, so the state shows 40%, not 10%.
        progresses.storeProgress(progressOf("p2", 10.0))
        progresses.storeProgress(progressOf("p2", 40.0))
        val playerStates: GamePlayerStateDao = playerStateDatabase.gamePlayerStateDao()
        // A legacy `Started` state with no stored progress is expected to come out as
        // `Started.WithoutProgress`.
        playerStates.upsert(GamePlayerStateEntity("p3", GamePlayerStateEntity.State.Started, 1L))
        val usecase = AmaliaGetEnrichedGameDetailsUsecase(
            destination, results, progresses, playerStates,
            GameDetailsWithStateEnricher(GameStatusDataTextFormatter(sdkSettings)),
        )

        // Only the first emission of the flow is checked; the cast fails the test if the use case
        // gives a `Failure`.
        val details = (usecase.getFlow("sudoku").first() as AmaliaResult.Success).value

        assertEquals("Cijfers", details.info.introduction)
        assertEquals(1, details.variants.selectedVariantIndex)
        // Destructuring needs at least two variants, and takes them in the order the JSON lists
        // them.
        val (easy, hard) = details.variants.items
        // The expected states follow the publication order in the JSON: p1 has a result, p2 has
        // progress and p3 has a legacy state.
        assertEquals(
            listOf(
                PlayerState.Stateful.Completed.Result("1:05"),
                PlayerState.Stateful.Started.Progress("40%"),
                PlayerState.Stateful.Started.WithoutProgress,
            ),
            easy.publications.map { it.playerState },
        )
        val archive = hard.publications.single()
        // p4 has no stored result, progress or player state, and it is expected to stay
        // `Stateless`.
        assertEquals(PlayerState.Stateless, archive.playerState)
        assertTrue(archive.isPremium)
        assertEquals("https://img.example/p4l.png", archive.largeIcon.src)
    }

    @Test
    fun aResultIsUpdatedInPlaceAndOnlyForAKnownPublication() = runBlocking {
        answers["/games/publications/p1"] = 200 to publication("p1")
        val dao = database.gamePublicationResultDao()
        results.storeResult(resultOf("p1", AmaliaInGameStatusData(120.0, AmaliaInGameStatusData.Unit.Points, 3)))
        // `!!` fails the test if the first store wrote no row.
        val first = dao.getById("p1")!!
        results.storeResult(resultOf("p1", AmaliaInGameStatusData(150.0, AmaliaInGameStatusData.Unit.Points, 2)))
        val second = dao.getById("p1")!!

        // gameId and variant were not in `resultOf`; they come from the fetched publication JSON.
        assertEquals("sudoku", second.gameId)
        assertEquals("easy", second.gameVariantId)
        // An update keeps the original creation time. The modified time must not move backwards,
        // but it may be equal, because both stores can fall within the same clock tick.
        assertEquals(first.createdAt, second.createdAt)
        assertTrue(second.modifiedAt >= first.modifiedAt)
        // p9 has no row yet, so asking for p1 and p9 returns only p1's result.
        val stored = results.getByPublicationIds(listOf("p1", "p9")).first().single()
        assertEquals(AmaliaInGameStatusData(150.0, AmaliaInGameStatusData.Unit.Points, 2), stored.data)

        // With p9 answered with 503, the lookup fails, the store returns without an exception and
        // no row is written.
        answers["/games/publications/p9"] = 503 to "down"
        results.storeResult(resultOf("p9", AmaliaInGameStatusData(1.0, AmaliaInGameStatusData.Unit.Moves, null)))
        assertEquals(null, dao.getById("p9"))
    }

    @Test
    fun aPublicationIsFetchedOnceAndAGoneOneSaysSo() = runBlocking {
        answers["/games/publications/p1"] = 200 to publication("p1")
        val publication = (publications.getPublication("p1") as AmaliaResult.Success).value
        assertEquals("https://play.example/p1", publication.url)
        // The publisher in the adtag variables comes from the JSON field `gamePublisher`.
        assertEquals("pub", publication.adtagVariables.gamePublisher)
        assertEquals("1", publication.startParams["level"].toString())
        assertEquals("sudoku", publication.trackingVariables.gameId)
        // This repeated call must not reach the server; the count below stays 1 only if the cache
        // answered it.
        publications.getPublication("p1")
        assertEquals(1, asked.count { it == "/games/publications/p1" })

        answers["/games/publications/old"] = 410 to "gone"
        // A 410 is mapped to the gone exception, which carries the id that was asked for.
        val gone = (publications.getPublication("old") as AmaliaResult.Failure).e
        assertEquals("old", (gone as GamePublicationGoneException).publicationId)
        answers["/games/publications/down"] = 503 to "down"
        // A 503 is still a failure, but of another kind, so callers can tell "gone" apart from
        // "unavailable".
        assertTrue((publications.getPublication("down") as AmaliaResult.Failure).e !is GamePublicationGoneException)
    }

    @Test
    fun bundlePageAndRecentlyPlayedGamesLatestFirst() = runBlocking {
        answers["/games/bundles/woord"] = 200 to
            """{"title":"Woord","items":[{"id":"g1","title":"Lingo","image":${image("g1")}}],"tracking":{"slug":"woord"}}"""
        val bundle = (destination.getBundleDetails("woord") as AmaliaResult.Success).value
        assertEquals("woord", bundle.trackingVariables.slug)
        assertEquals("Lingo", bundle.items.single().title)

        // Options exist only for sudoku and kruiswoord; no option exists for the game behind x1.
        answers["/games/destination/recently-played"] = 200 to
            """{"options":[{"gameId":"sudoku","title":"Sudoku","image":${image("s")}},{"gameId":"kruiswoord","title":"Kruiswoord","subtitle":"Elke dag","image":${image("k")}}]}"""
        answers["/games/publications/p1"] = 200 to publication("p1")
        // The replace changes only the gameId, so k1 belongs to kruiswoord and x1 to `unknown`.
        answers["/games/publications/k1"] = 200 to publication("k1").replace("\"sudoku\"", "\"kruiswoord\"")
        answers["/games/publications/x1"] = 200 to publication("x1").replace("\"sudoku\"", "\"unknown\"")
        val dao = database.gamePublicationRecentlyPlayedDao()
        val mark = AmaliaMarkRecentlyPlayedGamePublicationUsecase(publications, dao, GamePublicationRecentlyPlayedEntityFactory())
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The recently played use case needs the legacy migration, which in turn needs a legacy
        // database.
        val legacy = RecentlyPlayedGameDatabase.create(context)
        val legacyMigration = RecentlyPlayedGameDatabaseMigrationUsecase(context, legacy, legacy.recentlyPlayedGameDao(), publications, dao, Dispatchers.IO)
        val recentlyPlayed = AmaliaGetRecentlyPlayedGamesUsecase(destination, dao, legacyMigration)

        // The 2 ms sleeps give each mark a distinct timestamp, so the latest-first order below is
        // fixed: p1, then x1, then k1.
        mark("k1")
        Thread.sleep(2)
        mark("x1")
        Thread.sleep(2)
        mark("p1")
        // The count is 3 because it counts every marked entry, including x1, whose game has no
        // option.
        assertEquals(3, recentlyPlayed.getRecentlyPlayedGamesCount())
        val games = (recentlyPlayed.getRecentlyPlayedGames().first() as AmaliaResult.Success).value
        // p1 was marked last, so sudoku comes first. x1 is left out because `unknown` has no
        // recently played option.
        assertEquals(listOf("sudoku", "kruiswoord"), games.map { it.gameId })
        assertEquals("Elke dag", games[1].subtitle)
        // The second fetch of the list must be served from the options memory cache, which is why
        // the server is asked for the options only once.
        recentlyPlayed.getRecentlyPlayedGames().first()
        assertEquals(1, asked.count { it == "/games/destination/recently-played" })
    }

    /**
     * Builds the result through the same converter the production code uses, so the test does not
     * depend on the entity's constructor.
     */
    private fun resultOf(id: String, data: AmaliaInGameStatusData) =
        GamePublicationResultConverter(GameStatusDataConverter()).from(publicationId = id, data = data)

    /**
     * Wraps a percentage as status data with unit `Percentage`, which the details test expects to
     * see formatted as `40%`.
     */
    private fun progressOf(id: String, percentage: Double) =
        GamePublicationProgressConverter(GameStatusDataConverter())
            .from(publicationId = id, data = AmaliaInGameStatusData(percentage, AmaliaInGameStatusData.Unit.Percentage, null))
}
