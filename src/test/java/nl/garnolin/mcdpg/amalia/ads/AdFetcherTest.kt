/*
 * Checks that a legacy player whose ad call ends in an error still goes on to play its content.
 * Before each test, a loopback HTTP server starts; it records every requested path and answers 200
 * with no body. The SDK also gets the application context before any player is taken from the
 * pool. The test drives a pooled player through setSource and play, then idles the main looper
 * until the content request and the player both exist. After each test, every pooled player is
 * released and the server is stopped.
 */
package nl.garnolin.mcdpg.amalia.ads

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections
import nl.garnolin.mcdpg.amalia.core.core.AmaliaSdk
import nl.garnolin.mcdpg.amalia.model.NetworkState
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.UrlMediaSource
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.idleMainLooperUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdFetcherTest {
    private lateinit var server: HttpServer
    /**
     * Synchronized because the server's handler threads add paths while the test thread reads the
     * list.
     */
    private val requested: MutableList<String> = Collections.synchronizedList(mutableListOf())

    @Before
    fun start() {
        // Port 0 lets the system choose a free port, which the test reads back through
        // server.address.port; a backlog of 0 takes the system default.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            requested += exchange.requestURI.path
            // A length of -1 tells the client no body follows, so the exchange can be closed at
            // once.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        AmaliaSdk.setNativeContext(ApplicationProvider.getApplicationContext())
    }

    @After
    fun stop() {
        PlayerManagerPoolLegacy.releaseAll()
        server.stop(0)
    }

    @Test
    fun `a video whose ad call finds no ad hands playback on to its content`() {
        // No ad server is configured (MCDPGConfiguration.targetEnvironment), so the ad call ends in
        // an error, as an ad call that finds no ad does.
        val playerManager = PlayerManagerPoolLegacy.getPlayer(this, "no-fill")
        // The content URI points at the recording server, so a request for this path shows that
        // content playback really started.
        val source = UrlMediaSource(contentUri = "http://127.0.0.1:${server.address.port}/video/clip.mp4")
        playerManager.setSource(source, false)

        playerManager.play()
        // Both conditions are needed: the request alone can come before the manager holds a
        // player, and the assertions below read that player.
        idleMainLooperUntil { "/video/clip.mp4" in requested && playerManager.player != null }

        assertTrue(source.extra?.adResponse?.state is NetworkState.Error)
        assertTrue(playerManager.adPlayerManager.adUnavailable)
        // assertSame shows the content player got the very source object set on the manager.
        assertSame(source, playerManager.player?.source)
        assertTrue("/video/clip.mp4" in requested)
    }
}
