package nl.garnolin.mcdpg.amalia.destination.games.feature.dynamictouchpoint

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
import nl.garnolin.mcdpg.amalia.assets.AmaliaAssetsModule
import nl.garnolin.mcdpg.amalia.bff.network.client.AmaliaBffNetworkClientModule
import nl.garnolin.mcdpg.amalia.common.compose.AmaliaCommonComposeModule
import nl.garnolin.mcdpg.amalia.bff.network.client.http.AmaliaBffHttpClient
import nl.garnolin.mcdpg.amalia.bff.network.client.http.AmaliaBffHttpClientFactory
import nl.garnolin.mcdpg.amalia.destination.common.ui.AmaliaDestinationCommonUiModule
import nl.garnolin.mcdpg.amalia.destination.games.AmaliaDestinationGamesModule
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
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.logger.EmptyLogger
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The games teaser in the news feed: the touch point that the backend (on loopback) gives for a
 * position shows its games, and a game tapped there asks the host to open its details page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GamesDynamicTouchPointTest {
    @get:Rule
    val compose = createComposeRule()

    private lateinit var server: HttpServer
    private val asked = mutableListOf<String>()
    private val koin by lazy { AmaliaKoinContext.instance.requireKoin("test") }

    private fun image(name: String) = """{"src":"http://127.0.0.1:${server.address.port}/img/$name.png","alt":"$name"}"""

    private fun game(id: String, title: String) =
        """{"id":"$id","title":"$title","subtitle":"Sub $id","image":${image(id)},"isPremium":false}"""

    private fun answer(path: String): Pair<Int, String> = when (path) {
        "/games/touchpoints" ->
            200 to """{"touchPoints":[{"position":"home-1","type":"bundle","bundle":{"title":"Speel mee","items":[${game("woord", "Woordzoeker")}],"tracking":{"slug":"dtp"}}}]}"""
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
    fun touchPointShowsItsBundleAndATappedGameOpensItsDetails() {
        val routes = mutableListOf<MCDPGGamesDestinationRoute>()
        compose.setContent {
            MCDPGGamesDynamicTouchPoint(position = "home-1", onNavigate = { routes += it })
        }
        compose.waitUntil(timeoutMillis = 60_000) {
            compose.onAllNodesWithText("Woordzoeker").fetchSemanticsNodes().isNotEmpty()
        }
        compose.onAllNodesWithText("Speel mee").onFirst().assertExists()

        compose.onAllNodesWithText("Woordzoeker").onFirst().performClick()

        compose.runOnIdle {
            assertEquals(
                listOf(MCDPGGamesDestinationRoute.Details.Standalone(id = MCDPGGamesDestinationRoute.Details.Id("woord"))),
                routes,
            )
        }
    }
}
