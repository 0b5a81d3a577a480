/*
 * Runs the tracking SDK end to end under Robolectric, with a loopback HTTP server acting as the
 * event collector. startSdk writes a cached config that points the SDK at that collector, makes
 * the config download fail so the cache is used, and waits until the SDK reports it is
 * initialised. Each test then sends events through the transmitter classes and reads what arrived
 * at the collector. The collector puts each posted payload onto a blocking queue, which nextEvent
 * reads in arrival order. Every test must call startSdk first, since nothing can be sent before
 * that.
 */
package be.pellatix.tracking

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import app.http.HttpRequester
import app.tracking2.TrackingResponseListener
import be.pellatix.tracking.base.model.TrackingResponse
import be.pellatix.tracking.config.Environment
import be.pellatix.tracking.config.InitConfigConnectionManager
import be.pellatix.tracking.config.InitConfigHandler
import be.pellatix.tracking.config.Platform
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.pellatix.trackerproperties.MCDPGSnowplowTrackerModule
import com.pellatix.trackerproperties.MCDPGTrackerPropertiesModule
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import net.pellatix.privacy.privacygate.consentprovider.ConsentProvider
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackingSdkTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Filled on the HTTP server's thread and read on the test thread, hence a thread-safe blocking
     * queue rather than a plain list.
     */
    private val posted = LinkedBlockingQueue<JSONObject>()
    /**
     * Port 0 makes the system pick a free port, and startSdk reads it back from address.port; a
     * backlog of 0 takes the system default.
     */
    private val collector = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/") { exchange ->
            posted += JSONObject(exchange.requestBody.readBytes().decodeToString()).getJSONArray("data").getJSONObject(0)
            // A length of -1 sends headers with no response body.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        start()
    }
    /**
     * Appended to by the listener; startSdk waits on it for the initialised response, and tests
     * look in it for specific responses.
     */
    private val responses = mutableListOf<TrackingResponse>()
    private val listener = object : TrackingResponseListener {
        override fun onResponse(event: TrackingResponse) {
            responses += event
        }
    }

    /**
     * Stops the collector with no delay so each test's server and port are released.
     */
    @After
    fun stop() = collector.stop(0)

    /** The init config server answers 503, so the handler falls back on the cached config. */
    private fun startSdk(): InitConfigHandler {
        // Reads the config shipped in assets and writes it to the cache path with the collector
        // host swapped for the loopback address, so the fallback config sends events to this
        // test's server.
        val shipped = context.assets.open("trackingsdk/algemeendagblad/default.json").reader().readText()
        File(context.cacheDir, "trackingsdk/init_config").apply { mkdirs() }.resolve("test.json")
            .writeText(shipped.replace("https://collector.publisher.example", "http://localhost:${collector.address.port}"))
        // Every request through this client gets a synthetic 503 without touching the network,
        // which pushes the handler onto its cached-config path.
        val failingServer = OkHttpClient.Builder().addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(503).message("down")
                .body("".toResponseBody()).build()
        }.build()
        // createUnsafe skips the registry's main-thread check, so the test can set the lifecycle
        // state directly.
        val lifecycleOwner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry.createUnsafe(this)
        }
        val handler = InitConfigHandler(
            context, Platform("test"), Environment.ACCEPTANCE, "key", listener, emptyList(),
            initConfigConnectionManager = InitConfigConnectionManager.create(Json { ignoreUnknownKeys = true }, HttpRequester(failingServer)),
            processLifecycle = lifecycleOwner.lifecycle
        )
        // The state is still INITIALIZED at this point, so this idles the main looper at least
        // once. Work the handler posted there runs before the move to STARTED, which stands for
        // the app coming to the foreground.
        awaitMain { lifecycleOwner.lifecycle.currentState == Lifecycle.State.INITIALIZED }
        lifecycleOwner.lifecycle.currentState = Lifecycle.State.STARTED
        // Both conditions are needed: tests send events right after this returns, so trackingSDK
        // must already exist, not only the initialised response.
        awaitMain { responses.any { it is TrackingResponse.Info.SdkIsInitialised } && handler.trackingSDK != null }
        return handler
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about 5 s plus idle time. Each round drains the
     * main looper, since Robolectric runs posted main-thread work only when idled. Throws if done
     * never becomes true.
     */
    private fun awaitMain(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        error("timed out")
    }

    /**
     * Waits up to 10 s because the SDK sends asynchronously, off the test thread; a null from poll
     * means nothing arrived and fails the test.
     */
    private fun nextEvent() = posted.poll(10, TimeUnit.SECONDS) ?: error("no event reached the collector")

    /**
     * Before any consent, the structured event carries the anonymous app id. After a consent that
     * allows analytics and grants the one custom permission, the page view carries the identified
     * app id and a consent entity whose analytics flag is true.
     */
    @Test
    fun eventsAreSentWithTheAppIdThatTheConsentAllows() {
        val handler = startSdk()

        TrackingEventsTransmitter().execute(mapOf("method" to "trackStructured", "setCategory" to "article", "setAction" to "open", "setValue" to 2.0))
        val anonymous = nextEvent()
        assertEquals("se", anonymous.getString("e"))
        assertEquals("article", anonymous.getString("se_ca"))
        assertEquals(2.0, anonymous.getDouble("se_va"), 0.0)
        assertEquals("algemeendagblad-android-anonymous", anonymous.getString("aid"))

        handler.setConsent(object : ConsentProvider {
            override fun getTrackingConsents() = mapOf("analytics" to true)
            // Only this exact permission string is granted; every other permission check returns
            // false.
            override fun hasCustomPermission(permission: String) = permission == "identifiable-snowplow"
        })
        TrackingEventsTransmitter().execute(mapOf("method" to "trackPageView", "screen_name" to "home"))
        val identified = nextEvent()
        assertEquals("algemeendagblad-android", identified.getString("aid"))
        assertTrue(identified.getString("ue_pr").contains("home"))
        val consent = identified.getJSONObject("co").getJSONArray("data").getJSONObject(0)
        assertEquals(true, consent.getJSONObject("data").getBoolean("analytics"))
        assertTrue(TrackingResponse.Info.PageViewTracked in responses)
    }

    /**
     * A map with a schema becomes a context entity with that schema and data. One without a schema
     * is replaced by a tracking_error entity with the converter error text. Both travel in the
     * event's co data in the order they were passed.
     */
    @Test
    fun serialisedContextTravelsWithTheEvent() {
        startSdk()
        val context = SerialisedContextEventsTransmitter().getValue(mapOf("schema" to "iglu:com.publisher/article/jsonschema/1-0-0", "id" to "a1"))
        val broken = SerialisedContextEventsTransmitter().getValue(mapOf("id" to "a2"))

        TrackingEventsTransmitter().execute(mapOf("method" to "trackStructured", "setCategory" to "article", "setAction" to "read", "articleContext" to context, "otherContext" to broken))
        val entities = nextEvent().getJSONObject("co").getJSONArray("data")

        assertEquals("iglu:com.publisher/article/jsonschema/1-0-0", entities.getJSONObject(0).getString("schema"))
        assertEquals("a1", entities.getJSONObject(0).getJSONObject("data").getString("id"))
        assertEquals("iglu:com.publisher/tracking_error/jsonschema/1-0-0", entities.getJSONObject(1).getString("schema"))
        assertEquals("Context converter error", entities.getJSONObject(1).getJSONObject("data").getString("error"))
    }

    /**
     * An empty deep link URL is not silently dropped: the collector gets an error event mentioning
     * the deep link error, and the listener gets EmptyDeepLinkUrl.
     */
    @Test
    fun emptyDeepLinkIsSentAsAnError() {
        startSdk()
        TrackingEventsTransmitter().execute(mapOf("method" to "trackDeepLink", "deep_link_url" to ""))

        val error = nextEvent().getString("ue_pr")
        assertTrue(error, error.contains("tracking_error") && error.contains("Deep link error"))
        assertTrue(responses.any { it is TrackingResponse.Failure.EmptyDeepLinkUrl })
    }

    @Test
    fun reactNativeModulesKeepPlayerPropertiesAndTrack() {
        startSdk()
        val reactContext = ReactApplicationContext(context)
        val properties = MCDPGTrackerPropertiesModule(reactContext)
        // A session property, then an int property set on player1 only; reading player1 back
        // yields both in the asserted map string.
        properties.addSessionStringProperty("brand", "ad")
        properties.addIntProperty("player1", "position", 3)
        var resolved: Any? = null
        // Promise is an interface, so a dynamic proxy stands in for it, recording the argument of
        // resolve and returning null for every call.
        val promise = java.lang.reflect.Proxy.newProxyInstance(Promise::class.java.classLoader, arrayOf(Promise::class.java)) { _, method, args ->
            if (method.name == "resolve") resolved = args[0]
            null
        } as Promise
        properties.getProperties("player1", promise)
        assertEquals("{brand=ad, position=3}", resolved)

        // The React module feeds the same SDK that startSdk brought up, so its structured event
        // reaches this collector.
        MCDPGSnowplowTrackerModule(reactContext).track(JavaOnlyMap.of("method", "trackStructured", "setCategory", "video", "setAction", "play"))
        assertEquals("video", nextEvent().getString("se_ca"))
    }
}
