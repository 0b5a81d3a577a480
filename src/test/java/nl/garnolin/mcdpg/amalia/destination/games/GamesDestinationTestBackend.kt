/*
 * Sets up what the games destination's tests need from outside: an HttpServer on loopback that
 * answers each path through a function the caller supplies, the games.baseUrl property pointing at
 * it, and the SDK installed with a list of modules. start registers the handler, starts the
 * server, sets the property and installs the SDK, in that order, so it must run before any screen
 * uses the destination. stop closes the destination's database, which it takes from the SDK's
 * Koin, then stops the server and clears the property. The top-level functions install either the
 * full module list or only the data module and what it needs, or build a push provider module
 * whose calls all succeed.
 */
package nl.garnolin.mcdpg.amalia.destination.games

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
import nl.garnolin.mcdpg.amalia.common.data.AmaliaCommonDataModule
import nl.garnolin.mcdpg.amalia.destination.common.ui.AmaliaDestinationCommonUiModule
import nl.garnolin.mcdpg.amalia.destination.games.data.AmaliaDestinationGamesDataModule
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.GamesDestinationDatabase
import nl.garnolin.mcdpg.amalia.destination.games.data.network.environment.AmaliaGamesDestinationBffEnvironment
import nl.garnolin.mcdpg.amalia.destination.games.player.AmaliaDestinationGamesPlayerModule
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.game.player.AmaliaGamePlayerModule
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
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
import org.koin.core.logger.EmptyLogger

/**
 * The games backend on loopback for the games destination's screen tests: [start] installs the media SDK with
 * the destination's modules (and [extraModules]) as the program does, with the destination's backend (the system
 * property games.baseUrl) at a server that answers each path with [answer] and records it in [asked].
 */
class GamesDestinationTestBackend(private val answer: GamesDestinationTestBackend.(path: String) -> Pair<Int, String>) {
    /**
     * Request paths in the order they arrived. The server thread writes them while holding the
     * list's lock, so readers should lock on the list too.
     */
    val asked = mutableListOf<String>()
    /**
     * Port 0 asks the system for a free port. The server is created along with the backend but
     * serves only once start has run.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    /**
     * Resolved on first use, which is in stop, after start has installed the SDK.
     */
    private val koin by lazy { AmaliaKoinContext.instance.requireKoin("test") }

    /**
     * Image JSON with src and alt, whose URL points at the /img path of the loopback server.
     */
    fun image(name: String) = """{"src":"http://127.0.0.1:${server.address.port}/img/$name.png","alt":"$name"}"""

    /**
     * A game list item in the backend's JSON, with the image built by image.
     */
    fun game(id: String, title: String) =
        """{"id":"$id","title":"$title","subtitle":"Sub $id","image":${image(id)},"isPremium":false}"""

    fun start(vararg extraModules: AmaliaModule<*>) {
        server.createContext("/") { exchange ->
            synchronized(asked) { asked += exchange.requestURI.path }
            // answer runs on the server's thread with this backend as its receiver.
            val (status, body) = answer(exchange.requestURI.path)
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The length given is the byte count of the UTF-8 body rather than its character
            // count, so non-ASCII text such as the Dutch titles is sent whole.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            // use closes the body stream, which completes the exchange.
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // The backend, the loopback server instead of the environment's host (as the program's start points it).
        System.setProperty("games.baseUrl", "http://127.0.0.1:${server.address.port}/games")
        // Installs the SDK only once the server answers and games.baseUrl is set.
        installGamesDestination(*extraModules)
    }

    fun stop() {
        // Closes the destination's database before the server stops.
        koin.get<GamesDestinationDatabase>().close()
        server.stop(0)
        // Clearing the property keeps a later test from reaching the port of this stopped server.
        System.clearProperty("games.baseUrl")
    }
}

/** Installs the media SDK with the games destination's modules (and [extraModules]), as the program does. */
fun installGamesDestination(vararg extraModules: AmaliaModule<*>) {
    // The modules go in a fixed order, with extraModules placed between the game player module and
    // the destination's player and games modules.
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
            AmaliaCommonDataModule {},
            AmaliaTrackingModule {},
            AmaliaMonitoringModule(crashlytics = { null }, settingsBuilder = {}),
            AmaliaBffNetworkClientModule(settingsBuilder = {}),
            AmaliaDestinationGamesDataModule(
                environment = AmaliaGamesDestinationBffEnvironment.Production("brand"),
                settingsConfiguration = {},
            ),
            AmaliaDestinationCommonUiModule(settingsConfiguration = {}),
            AmaliaGamePlayerModule(linkRouter = null, propertiesBuilder = {}),
            *extraModules,
            AmaliaDestinationGamesPlayerModule(themes = GamesThemeHolder.playerThemes, userIdProvider = { null }, settingsConfiguration = {}),
            AmaliaDestinationGamesModule(themes = GamesThemeHolder.gamesThemes, settingsConfiguration = {}),
        ),
        koinLogger = EmptyLogger(),
    )
}

/** Installs the media SDK with the games destination's data module and only what that module needs. */
fun installGamesDestinationData() {
    // A shorter list for tests of the data layer alone, with no UI, tracking, monitoring or player
    // modules.
    AmaliaSdk.install(
        ApplicationProvider.getApplicationContext(),
        AmaliaSdkSettings.Builder("brand").build(),
        listOf(
            AmaliaUtilKotlinModule {},
            AmaliaUtilPlatformModule {},
            AmaliaPersistenceModule {},
            AmaliaNetworkModule {},
            AmaliaBffNetworkClientModule(settingsBuilder = {}),
            AmaliaDestinationGamesDataModule(
                environment = AmaliaGamesDestinationBffEnvironment.Production("brand"),
                settingsConfiguration = {},
            ),
        ),
        koinLogger = EmptyLogger(),
    )
}

/** The host's push subscriptions, for the destination's details page: each (un)subscription succeeds, none is reported. */
fun ignoringPushSubscriptions() = AmaliaPushProviderModule(
    object : MCDPGPushSubscriptionProvider {
        // Every subscribe and unsubscribe reports Success(Unit) and does nothing else.
        override suspend fun subscribe(namespace: MCDPGPushSubscriptionNamespace, urn: MCDPGTagUrn) =
            MCDPGPushSubscriptionResult.Success(Unit)
        override suspend fun unsubscribe(urn: MCDPGTagUrn) = MCDPGPushSubscriptionResult.Success(Unit)
        // emptyFlow completes at once without emitting, so a collector never receives a
        // subscription state.
        override fun isSubscribedFlow(urn: MCDPGTagUrn): Flow<MCDPGPushSubscriptionResult<Boolean>> = emptyFlow()
    },
) {}
