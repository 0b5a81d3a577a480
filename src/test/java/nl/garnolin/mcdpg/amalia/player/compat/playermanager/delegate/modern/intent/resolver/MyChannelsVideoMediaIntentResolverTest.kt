/*
 * Tests MyChannelsVideoMediaIntentResolver, wrapped in VideoMediaIntentResolver, against a local
 * JDK HttpServer. The server records every request URI. It answers "/v1/embed/video/abc" with 200
 * and a production that has one stream, "/v1/embed/video/none" with 200 and "{}", and anything
 * else with 500 and "{}". Each test builds a real Ktor client with lenient JSON content
 * negotiation pointed at the server's port. The client serves a VideoProductionInfoApi, and the
 * resolver uses it. The tests cover a successful mapping, a server error, and a production without
 * streams.
 */
package nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.modern.intent.resolver

import android.app.Application
import com.sun.net.httpserver.HttpServer
import io.ktor.serialization.kotlinx.json.json
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaVideoApiException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaVideoNoStreamsException
import nl.garnolin.mcdpg.amalia.model.PlaybackOptions
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkSettings
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaKtorClientFactory
import nl.garnolin.mcdpg.amalia.network.client.OkHttpClientBuilderFactory
import nl.garnolin.mcdpg.amalia.network.serialization.ApiJsonSerialFormatFactory
import nl.garnolin.mcdpg.amalia.player.common.exception.AmaliaNetworkExceptionMapper
import nl.garnolin.mcdpg.amalia.player.common.playbackoptions.TufTufConverter
import nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.modern.intent.VideoMediaIntent
import nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.modern.intent.VideoMediaIntentResolveResult
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable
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
 * The compat player's MyChannels video: the production info is fetched from the embed API and
 * turned into a playable of its first stream.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyChannelsVideoMediaIntentResolverTest {
    private lateinit var server: HttpServer
    /**
     * Full URI with query, so tests can check both the path and the options parameter.
     */
    private val requests = mutableListOf<String>()
    /**
     * The same options are passed in the first intent and converted in its assert.
     */
    private val options = PlaybackOptions(autoPlay = true)

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, read back through server.address.port.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            requests += exchange.requestURI.toString()
            // Only the MyChannels id "abc" under the plain video embed path counts as found.
            val found = exchange.requestURI.path == "/v1/embed/video/abc"
            val body = if (found) """{"id":"abc","title":"Goal","durationMs":5000,"streams":[{"url":"https://cdn.example/abc.m3u8"}]}""" else "{}"
            val bytes = body.toByteArray()
            // Ktor's content negotiation picks the JSON converter by this header.
            exchange.responseHeaders.add("Content-Type", "application/json")
            // Found and "none" get 200; every other path, such as the fox-sports-video one, gets
            // 500.
            exchange.sendResponseHeaders(if (found || exchange.requestURI.path == "/v1/embed/video/none") 200 else 500, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun resolver(): VideoMediaIntentResolver {
        val settings = AmaliaSdkSettings.Builder("brand").build()
        // The client is built anew for each resolver, using the same SDK settings as the API
        // client.
        val ktorClient = AmaliaKtorClientFactory(OkHttpClientBuilderFactory(settings, AmaliaNetworkSettings.Builder().build()))
            .createClient(contentNegotiationConfiguration = { json(ApiJsonSerialFormatFactory().lenientJson) })
        // Requests go to the local server, so the recorded URIs are the resolver's real requests.
        val api = VideoProductionInfoApi(AmaliaHttpClient("http://127.0.0.1:${server.address.port}", ktorClient, settings))
        return VideoMediaIntentResolver(MyChannelsVideoMediaIntentResolver(api, AmaliaNetworkExceptionMapper()))
    }

    @Test
    fun aMyChannelsVideoResolvesToItsFirstStream() = runBlocking {
        val intent = VideoMediaIntent.MyChannelsVideo(
            embedType = VideoMediaIntent.MyChannelsVideo.EmbedType.Video,
            mcId = "abc",
            playbackOptions = options
        )

        // The cast fails the test unless resolving succeeded.
        val result = resolver().resolve(intent) as VideoMediaIntentResolveResult.Success

        assertEquals("abc", result.playable.mediaId)
        assertEquals("Goal", result.playable.title)
        // durationMs 5000 becomes a duration of 5000L.
        assertEquals(5000L, result.playable.duration)
        // The video URL is the first stream's URL.
        assertEquals(
            "https://cdn.example/abc.m3u8",
            (result.playable.playableContent as AmaliaVideoPlayable.PlayableContent.Video).videoUrl
        )
        // single() checks that exactly one request was made. Its query ends with the options
        // converted by TufTufConverter.
        assertTrue(requests.single().endsWith("options=" + TufTufConverter.toTufTuf(options)))
    }

    @Test
    fun aServerErrorBecomesAVideoApiFailure() = runBlocking {
        val intent = VideoMediaIntent.MyChannelsVideo(
            embedType = VideoMediaIntent.MyChannelsVideo.EmbedType.FoxSportsVideo,
            mcId = "abc"
        )

        val result = resolver().resolve(intent)

        // The FoxSportsVideo embed type puts "fox-sports-video" in the path; substringBefore drops
        // the query.
        assertEquals("/v1/embed/fox-sports-video/abc", requests.single().substringBefore('?'))
        // The 500 reply becomes an AmaliaVideoApiException failure rather than a thrown error.
        assertTrue((result as VideoMediaIntentResolveResult.Failure).exception is AmaliaVideoApiException)
    }

    @Test
    fun aProductionWithoutStreamsBecomesANoStreamsFailure() = runBlocking {
        // The production "none" is answered as {}: no streams.
        val result = resolver().resolve(VideoMediaIntent.MyChannelsVideo(embedType = VideoMediaIntent.MyChannelsVideo.EmbedType.Video, mcId = "none"))

        // A 200 answer with no streams gives AmaliaVideoNoStreamsException instead of the API
        // failure above.
        assertTrue((result as VideoMediaIntentResolveResult.Failure).exception is AmaliaVideoNoStreamsException)
    }
}
