/*
 * Runs the tracking setup end to end against a local HTTP collector. It plants a cached init
 * config whose collector URL points at loopback, initializes TrackingConfig2, gives consent and
 * tracks a player event, then reads what the tracker posted. From each posted body the first data
 * object is queued, and the test takes the first queued event whose action is play. The collector
 * is stopped and consent forgotten after each test so neither carries into the next.
 */
package app.tracking

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import com.pritefen.MainApplication
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import snowplow.SnowplowTracker
import start.ProvidersFirstInstrumentation
import testutil.forgetConsent
import testutil.giveConsent

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class])
class TrackingConfig2Test {
    private val application: Application = ApplicationProvider.getApplicationContext()
    private val posted = LinkedBlockingQueue<JSONObject>()
    /**
     * Port 0 lets the system pick a free port, which is read back later from collector.address.
     */
    private val collector = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/") { exchange ->
            posted += JSONObject(exchange.requestBody.readBytes().decodeToString()).getJSONArray("data").getJSONObject(0)
            // Answers 200 with length -1, which means no response body, then closes the exchange.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        start()
    }

    @After
    fun stop() {
        collector.stop(0)
        forgetConsent()
    }

    @Test
    fun theTrackerStartsFromItsCachedInitConfigAndTheReadersConsentIdentifiesThePlayersEvents() {
        // The init config that an earlier run fetched and cached, its collector on loopback.
        val shipped = application.assets.open("trackingsdk/algemeendagblad/default.json").reader().readText()
        // The shipped default config, with its collector URL replaced by the local server's
        // address and port, so the tracker's events reach the queue.
        File(application.cacheDir, "trackingsdk/init_config").apply { mkdirs() }.resolve("algemeendagblad.json")
            .writeText(shipped.replace("https://collector.publisher.example", "http://localhost:${collector.address.port}"))
        TrackingConfig2.initialize(application)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        giveConsent(activity, "identifiable-snowplow", """{"analytics":true}""")
        SnowplowTracker.trackEvent("mc player video", "play", "News at ten", null, null, null)

        // Each poll waits up to 10 seconds. A null ends the sequence and first then throws, so a
        // missing play event fails the test instead of hanging.
        val event = generateSequence { posted.poll(10, TimeUnit.SECONDS) }.first { it.optString("se_ac") == "play" }
        assertEquals("algemeendagblad-android", event.getString("aid"))
        // The consent context's first entry carries the analytics flag given above.
        val consent = event.getJSONObject("co").getJSONArray("data").getJSONObject(0)
        assertEquals(true, consent.getJSONObject("data").getBoolean("analytics"))
    }
}
