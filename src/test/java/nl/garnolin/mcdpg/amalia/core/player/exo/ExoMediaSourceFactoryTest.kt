/*
 * Starts a loopback HTTP server that redirects paths without an extension and answers the rest
 * with 200. It then asks the player's media source factory to build sources from URLs. A URL whose
 * path names a type picks its media source directly, while one without a type is first followed
 * through its redirect. A DASH manifest gives an error for a radio source but a DashMediaSource
 * for a plain URL source. A fresh server is started before each test and stopped after it.
 */
package nl.garnolin.mcdpg.amalia.core.player.exo

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaInvalidProtocolException
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.RadioMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.UrlMediaSource
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.idleMainLooperUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExoMediaSourceFactoryTest {
    private lateinit var server: HttpServer
    /**
     * Every path the server is asked, in order; the assertion on it shows which URLs were fetched
     * and which were typed from the URL alone.
     */
    private val requested = mutableListOf<String>()

    @Before
    fun start() {
        // Port 0 lets the system pick a free port, which is read back through server.address.port.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            requested += path
            when (path) {
                "/episode" -> exchange.responseHeaders.add("Location", "/files/episode.mp3")
                "/live" -> exchange.responseHeaders.add("Location", "/live/playlist.m3u8")
            }
            // A path containing a dot counts as a file and gets 200; any other path gets 302 with
            // the Location set above. A length of -1 sends no body.
            exchange.sendResponseHeaders(if (path.contains('.')) 200 else 302, -1)
            exchange.close()
        }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    /**
     * Builds through the factory of a new ExoPlayerWrapper and returns whatever reaches either
     * callback, a media source or an error. It idles the main looper until a callback has set the
     * result, so work posted there can run.
     */
    private fun build(source: AmaliaMediaSource, url: String): Any {
        val factory = ExoPlayerWrapper(ApplicationProvider.getApplicationContext()).exoMediaSourceFactory
        var result: Any? = null
        factory.buildMediaSource(source, Uri.parse(url), { result = it }, { result = it })
        idleMainLooperUntil { result != null }
        return result!!
    }

    @Test
    fun `a stream's url decides its media source, after redirects when the url names no type`() {
        val radio = RadioMediaSource("radio-1", "", "", "Radio 1")
        val base = "http://127.0.0.1:${server.address.port}"

        assertTrue(build(radio, "$base/audio/stream.m3u8") is HlsMediaSource)
        assertTrue(build(radio, "$base/episode") is ProgressiveMediaSource)
        assertTrue(build(radio, "$base/live") is HlsMediaSource)
        // Only the two extensionless URLs and their redirect targets were requested; stream.m3u8
        // was typed without any request.
        assertTrue(requested == listOf("/episode", "/files/episode.mp3", "/live", "/live/playlist.m3u8"))

        // Audio plays HLS and progressive streams only; video also plays DASH.
        assertTrue(build(radio, "$base/video/manifest.mpd") is AmaliaInvalidProtocolException)
        assertTrue(build(UrlMediaSource(contentUri = "$base/video/manifest.mpd"), "$base/video/manifest.mpd") is DashMediaSource)
    }
}
