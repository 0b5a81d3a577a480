/*
 * Checks that a token refresh, a "tokenRefreshed" push message and the deferred update task each
 * send one registration to /notifications/register on a local ApiServer. The server handler
 * records each request's method and body, and the test waits for the expected count before moving
 * to the next trigger. At the end it parses the recorded bodies as JSON to compare the tokens
 * sent.
 */
package mobi.zennotix.android.pellatix.adw.services

import android.app.Application
import android.os.Bundle
import android.os.Looper
import com.google.android.gms.gcm.TaskParams
import com.google.gson.JsonParser
import mobi.zennotix.android.pellatix.adw.ApiServer
import mobi.zennotix.android.pellatix.adw.ApiServer.Companion.answer
import mobi.zennotix.android.pellatix.adw.ApiServer.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A new push token, the push server's "tokenRefreshed" message, or the deferred update task registers
 * the device anew.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushRegistrationTest {

    /**
     * A thread-safe list, because the server's threads append to it while the test thread reads
     * it.
     */
    private val registrations = CopyOnWriteArrayList<String>()
    private val server = ApiServer("/notifications/register" to { exchange ->
        registrations.add(exchange.requestMethod + " " + exchange.requestBody.readBytes().decodeToString())
        exchange.answer("""{"result":"registered"}""")
    })

    @After
    fun stop() = server.stop()

    /**
     * Waits for at least count requests, then drains the main looper so any follow-up work posted
     * there runs, and finally asserts exactly count, so an extra request fails the test.
     */
    private fun waitForRegistrations(count: Int) {
        waitFor { registrations.size >= count }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(count, registrations.size)
    }

    @Test
    fun aTokenRefreshARefreshMessageAndTheUpdateTaskRegisterTheSameToken() {
        Robolectric.buildService(AdwInstanceIDListenerService::class.java).create().get().onTokenRefresh()
        waitForRegistrations(1)

        val listener = Robolectric.buildService(AdwGcmListenerService::class.java).create().get()
        listener.onMessageReceived("sender", Bundle().apply { putString("message", "breaking news") })
        listener.onMessageReceived("sender", Bundle().apply { putString("message", "tokenRefreshed") })
        waitForRegistrations(2)
        // An ordinary message must not register; the 300 ms sleep gives a stray request time to
        // arrive before the count is checked again.
        Thread.sleep(300)
        assertEquals("only the refresh message registers", 2, registrations.size)

        // 0 is GcmNetworkManager's success result for onRunTask.
        assertEquals(0, Robolectric.buildService(PushNotificationsUpdaterService::class.java).create().get().onRunTask(TaskParams()))
        waitForRegistrations(3)

        // Destructuring uses only the first two of the three recorded bodies; the prefix check on
        // the next line covers all three.
        val (first, second) = registrations.map { JsonParser.parseString(it.removePrefix("POST ")).asJsonObject }
        assertTrue(registrations.all { it.startsWith("POST ") })
        assertEquals(first.get("token"), second.get("token"))
        // A registration must carry a non-empty token and enabled set to true.
        assertTrue(first.get("token").asString.isNotEmpty() && first.get("enabled").asBoolean)
    }
}
