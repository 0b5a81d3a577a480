package nl.garnolin.mcdpg.amalia.destination.games

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.games.GamesThemeHolder
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import nl.garnolin.mcdpg.amalia.assets.AmaliaAssetsModule
import nl.garnolin.mcdpg.amalia.bff.network.client.AmaliaBffNetworkClientModule
import nl.garnolin.mcdpg.amalia.common.compose.AmaliaCommonComposeModule
import nl.garnolin.mcdpg.amalia.bff.network.client.http.AmaliaBffHttpClient
import nl.garnolin.mcdpg.amalia.bff.network.client.http.AmaliaBffHttpClientFactory
import nl.garnolin.mcdpg.amalia.destination.common.ui.AmaliaDestinationCommonUiModule
import nl.garnolin.mcdpg.amalia.destination.games.data.AmaliaDestinationGamesDataModule
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.GamesDestinationDatabase
import nl.garnolin.mcdpg.amalia.destination.games.data.di.AmaliaKoinQualifierDestinationGamesData
import nl.garnolin.mcdpg.amalia.destination.games.data.network.GamesDestinationBffBrandHeaderInterceptor
import nl.garnolin.mcdpg.amalia.destination.games.data.network.environment.AmaliaGamesDestinationBffEnvironment
import nl.garnolin.mcdpg.amalia.destination.games.navigation.MCDPGGamesDestinationRoute
import nl.garnolin.mcdpg.amalia.destination.games.player.AmaliaDestinationGamesPlayerModule
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.persistence.AmaliaPersistenceModule
import nl.garnolin.mcdpg.amalia.push.provider.AmaliaPushProviderModule
import nl.garnolin.mcdpg.amalia.push.provider.data.MCDPGPushSubscriptionResult
import nl.garnolin.mcdpg.amalia.push.provider.data.MCDPGTagUrn
import nl.garnolin.mcdpg.amalia.push.provider.model.MCDPGPushSubscriptionNamespace
import nl.garnolin.mcdpg.amalia.push.provider.provider.MCDPGPushSubscriptionProvider
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.logger.EmptyLogger
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The games destination as the app opens it: its home lists the games that the backend (on
 * loopback) features, and a game tapped there opens its details page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GamesDestinationScreenTest {
    @get:Rule
    val compose = createComposeRule()

    private lateinit var server: HttpServer
    private val asked = mutableListOf<String>()
    private val koin by lazy { AmaliaKoinContext.instance.requireKoin("test") }

    private val noPushSubscriptions = object : MCDPGPushSubscriptionProvider {
        override suspend fun subscribe(namespace: MCDPGPushSubscriptionNamespace, urn: MCDPGTagUrn) =
            MCDPGPushSubscriptionResult.Success(Unit)
        override suspend fun unsubscribe(urn: MCDPGTagUrn) = MCDPGPushSubscriptionResult.Success(Unit)
        override fun isSubscribedFlow(urn: MCDPGTagUrn): Flow<MCDPGPushSubscriptionResult<Boolean>> = emptyFlow()
    }

    private fun image(name: String) = """{"src":"http://127.0.0.1:${server.address.port}/img/$name.png","alt":"$name"}"""

    private fun game(id: String, title: String) =
        """{"id":"$id","title":"$title","subtitle":"Sub $id","image":${image(id)},"isPremium":false}"""

    private fun answer(path: String): Pair<Int, String> = when (path) {
        "/games/destination/featured" ->
            200 to """{"featured":[{"title":"Puzzels","items":[${game("woord", "Woordzoeker")}],"tracking":{"slug":"puzzels"}}]}"""
        "/games/destination/playlists" ->
            200 to """{"playlists":[{"title":"Top","items":[${game("sudoku", "Sudoku")}],"tracking":{"slug":"top"}}]}"""
        "/games/destination/bundles" -> 200 to """{"bundles":[]}"""
        "/games/destination/recently-played" -> 200 to """{"options":[]}"""
        "/games/news" -> 200 to """{"newsItems":[]}"""
        "/games/games/woord" ->
            200 to """{"id":"woord","title":"Woordzoeker","introduction":"Zoek de woorden","selectedVariantIndex":0,"variants":[""" +
                """{"variantId":"easy","name":"Makkelijk","publications":[""" +
                """{"publicationId":"p1","name":"Vandaag","icon":${image("p1")},"largeIcon":${image("p1l")}}]}]}"""
        else -> 404 to "not found"
    }

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            synchronized(asked) { asked += exchange.requestURI.path }
            val (status, body) = answer(exchange.requestURI.path)
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        AmaliaSdk.install(
            ApplicationProvider.getApplicationContext(),
            AmaliaSdkSettings.Builder("brand").build(),
            listOf(
                AmaliaAssetsModule {},
                AmaliaCommonComposeModule {},
                AmaliaUtilKotlinModule {},
                AmaliaUtilPlatformModule {},
                AmaliaPersistenceModule {},
                AmaliaNetworkModule {},
                AmaliaTrackingModule {},
                AmaliaMonitoringModule(crashlytics = { null }, settingsBuilder = {}),
                AmaliaBffNetworkClientModule(settingsBuilder = {}),
                AmaliaDestinationGamesDataModule(
                    environment = AmaliaGamesDestinationBffEnvironment.Production("brand"),
                    settingsConfiguration = {},
                ),
                AmaliaDestinationCommonUiModule(settingsConfiguration = {}),
                AmaliaPushProviderModule(noPushSubscriptions) {},
                AmaliaDestinationGamesPlayerModule(themes = GamesThemeHolder.playerThemes, userIdProvider = { null }, settingsConfiguration = {}),
                AmaliaDestinationGamesModule(themes = GamesThemeHolder.gamesThemes, settingsConfiguration = {}),
            ),
            koinLogger = EmptyLogger(),
        )
        // The backend's client, pointed at the loopback server instead of the environment's host.
        koin.loadModules(
            listOf(
                module {
                    factory<AmaliaBffHttpClient>(AmaliaKoinQualifierDestinationGamesData.gamesDestinationBffHttpClient) {
                        get<AmaliaBffHttpClientFactory>().create(
                            baseUrl = "http://127.0.0.1:${server.address.port}/games",
                            interceptors = listOf(get<GamesDestinationBffBrandHeaderInterceptor>()),
                        )
                    }
                },
            ),
            allowOverride = true,
        )
    }

    @After
    fun stop() {
        koin.get<GamesDestinationDatabase>().close()
        server.stop(0)
    }

    @Test
    fun homeListsTheFeaturedGamesAndATappedGameOpensItsDetails() {
        compose.setContent {
            MCDPGGamesDestination(route = MCDPGGamesDestinationRoute.Home, reselect = emptyFlow(), onFinish = {})
        }
        compose.waitUntil(timeoutMillis = 60_000) {
            compose.onAllNodesWithText("Woordzoeker").fetchSemanticsNodes().isNotEmpty()
        }

        compose.onAllNodesWithText("Woordzoeker").onFirst().performClick()

        compose.waitUntil(timeoutMillis = 60_000) {
            compose.onAllNodesWithText("Zoek de woorden").fetchSemanticsNodes().isNotEmpty()
        }
        assertTrue(synchronized(asked) { "/games/games/woord" in asked })
    }
}
