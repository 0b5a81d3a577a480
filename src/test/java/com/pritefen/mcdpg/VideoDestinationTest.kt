/*
 * Runs the media SDK's video destination against a local HTTP server that serves two pages, and
 * checks both what is shown and which paths were requested. The server's handler records every
 * request path in a thread-safe list. The SDK is installed with the server's port and a set of
 * modules, including an auth provider that allows every playback, and then the composable is set
 * in the compose rule. The test waits for the home tile and taps it to open a production page. It
 * then taps a tile there and counts requests to check that the first production is fetched only
 * once.
 */
package com.pritefen.mcdpg

import android.app.Application
import android.view.View
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import nl.garnolin.mcdpg.amalia.auth.core.AmaliaAuthCoreModule
import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGAuthContent
import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGLiveSportAuthContent
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProvider
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProviderResponse
import nl.garnolin.mcdpg.amalia.client.api.AmaliaClientApiModule
import nl.garnolin.mcdpg.amalia.destination.common.ui.AmaliaDestinationCommonUiModule
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.installVideoDestination
import nl.garnolin.mcdpg.amalia.player.common.AmaliaPlayerCommonModule
import nl.garnolin.mcdpg.amalia.player.compat.AmaliaPlayerCompatModule
import nl.garnolin.mcdpg.amalia.player.legacy.engine.AmaliaPlayerLegacyEngineModule
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.AmaliaPlayerLegacyMediasourceModule
import nl.garnolin.mcdpg.amalia.player.legacy.state.AmaliaPlayerLegacyStateModule
import nl.garnolin.mcdpg.amalia.player.modern.ad.AmaliaPlayerModernAdModule
import nl.garnolin.mcdpg.amalia.player.modern.audio.AmaliaPlayerModernAudioModule
import nl.garnolin.mcdpg.amalia.player.modern.core.AmaliaPlayerModernCoreModule
import nl.garnolin.mcdpg.amalia.player.modern.model.AmaliaPlayerModernModelModule
import nl.garnolin.mcdpg.amalia.player.modern.tracking.AmaliaPlayerModernTrackingModule
import nl.garnolin.mcdpg.amalia.player.modern.video.AmaliaPlayerModernVideoModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app's video tab (VideoDestination, as its fragment shows it) on the media SDK: the destination opens at its
 * home page (the videos mountpoint's page, from the API on loopback), and a tapped tile opens its production in the
 * overlay with the production's page: its player's title and description, and its other videos.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoDestinationTest {
    /**
     * Supplies the host for setContent and the waitUntil and node queries used below.
     */
    @get:Rule
    val compose = createComposeRule()

    /**
     * Copy-on-write, because the server's handler thread appends to it while the test thread reads
     * it.
     */
    private val requests = CopyOnWriteArrayList<String>()

    /**
     * Binds to loopback on port 0 so that the system picks a free port, which is read back through
     * server.address.port at install time. A backlog of 0 leaves the backlog to the system
     * default.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        // One handler serves every path under this prefix. The path is recorded before a response
        // is chosen, so paths answered with 404 also appear in requests.
        createContext("/v3/video/destination/") { exchange ->
            requests += exchange.requestURI.path
            // Only the home page and the first production have bodies. Any other path, including
            // the second production, gets 404 with an empty object. That is enough because the
            // test only waits for that request to arrive.
            val (status, body) = when (exchange.requestURI.path) {
                "/v3/video/destination/videos" -> 200 to """{"componentName": "Page", "title": "Video",
                    "content": [{"componentName": "GridList", "title": "Net binnen", "content": [
                        {"componentName": "Tile", "assetId": 123456, "type": "Square", "title": "Brand in de haven",
                         "link": {"type": "internal", "url": "https://news.example/videos/brand-in-de-haven~p123456"}}]}]}"""
                "/v3/video/destination/videos/~p123456" -> 200 to """{"componentName": "Page", "title": "Brand",
                    "featured": [{"componentName": "VideoPlayer", "title": "Grote brand in de haven",
                        "description": "De brandweer blust al uren.",
                        "production": {"id": "123456", "title": "Brand", "shareUrl": "https://news.example/v/123456"}}],
                    "content": [{"componentName": "GridList", "title": "Meer video", "content": [
                        {"componentName": "Tile", "assetId": 654321, "type": "Square", "title": "Blussen bij nacht",
                         "link": {"type": "internal", "url": "https://news.example/videos/blussen~p654321"}}]}]}"""
                else -> 404 to "{}"
            }
            // The length sent in the headers is the byte count of the UTF-8 encoding, so it
            // matches exactly what is written to the body.
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            // Closing the response body through use completes the exchange.
            exchange.responseBody.use { it.write(bytes) }
        }
        // The server starts when the test instance is constructed, before the test method runs.
        start()
    }

    /** The host's auth: every production may play. */
    private val authProvider = object : MCDPGAuthProvider {
        // Both checks answer Allowed for any content, so authorisation never stops a production
        // from opening.
        override suspend fun checkPlaybackAuthorisation(content: MCDPGAuthContent) = MCDPGAuthProviderResponse.Success.Allowed
        override suspend fun requestPlaybackAuthorisation(content: MCDPGAuthContent) = MCDPGAuthProviderResponse.Success.Allowed
        // An empty flow reports no auth changes, and there is no live sport view because no live
        // content is used.
        override fun getAuthChangesFlow(): Flow<Unit> = emptyFlow()
        override suspend fun getLiveSportAuthView(content: MCDPGLiveSportAuthContent): View? = null
    }

    /**
     * Stops the server with no delay after each test, which releases its port and handler thread.
     */
    @After
    fun stop() = server.stop(0)

    @Test
    fun theVideoTabShowsTheHomePageAndATappedTileOpensItsProductionInTheOverlay() {
        // The SDK is pointed at the loopback port, and the auth core module gets the provider that
        // allows everything.
        installVideoDestination(
            server.address.port,
            AmaliaDestinationCommonUiModule {},
            AmaliaAuthCoreModule(authProvider) {},
            AmaliaPlayerCommonModule {}, AmaliaPlayerLegacyEngineModule {}, AmaliaPlayerLegacyMediasourceModule {},
            AmaliaPlayerLegacyStateModule {}, AmaliaPlayerModernAudioModule {}, AmaliaPlayerModernCoreModule {},
            AmaliaPlayerModernModelModule {}, AmaliaPlayerModernVideoModule {}, AmaliaPlayerModernAdModule {},
            AmaliaPlayerModernTrackingModule {}, AmaliaPlayerCompatModule {}, AmaliaClientApiModule {},
        )
        compose.setContent { VideoDestination(null, emptyFlow()) {} }
        // The home page arrives asynchronously from the server, so the test waits up to a minute
        // for the tile's title to appear.
        compose.waitUntil(timeoutMillis = 60_000) {
            compose.onAllNodesWithText("Brand in de haven").fetchSemanticsNodes().isNotEmpty()
        }
        // The grid list's title is found as a content description, not as text.
        compose.onAllNodesWithContentDescription("Net binnen").onFirst().assertExists()
        // At this point exactly one request has been made, for the home page, and no production is
        // fetched before a tap.
        assertEquals(listOf("/v3/video/destination/videos"), requests)

        compose.onAllNodesWithText("Brand in de haven").onFirst().performClick()
        compose.waitUntil(timeoutMillis = 60_000) {
            compose.onAllNodesWithText("Grote brand in de haven").fetchSemanticsNodes().isNotEmpty()
        }
        compose.onAllNodesWithText("De brandweer blust al uren.").onFirst().assertExists()
        compose.onAllNodesWithText("Blussen bij nacht").onFirst().assertExists()
        // The production's path ends with the same ~p123456 suffix as the tapped tile's link.
        assertEquals("/v3/video/destination/videos/~p123456", requests.last())

        // A tile in the overlay opens its own production, and the shown one is not loaded again.
        compose.onAllNodesWithText("Blussen bij nacht").onFirst().performClick()
        // The second production answers 404, so the test waits only for its request to be
        // recorded, not for any content.
        compose.waitUntil(timeoutMillis = 60_000) { "/v3/video/destination/videos/~p654321" in requests }
        // Idling first gives any refetch that the click might cause for the first production a
        // chance to happen before the count.
        compose.waitForIdle()
        // A count of one shows that tapping a tile in the overlay did not load the shown
        // production again.
        assertEquals(1, requests.count { it == "/v3/video/destination/videos/~p123456" })
    }
}
