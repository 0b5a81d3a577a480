/*
 * Points GoalAlertSubscriptionRemoteStorage at a local HTTP server through the news.baseUrl system
 * property. It checks the PUT body that registers the push token for the picked teams, and that a
 * 500 answer surfaces as a Retrofit HttpException.
 */
package remote

import android.app.Application
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoalAlertSubscriptionRemoteStorageTest {

    /**
     * Each request is recorded as method, path and body text on one line.
     */
    private val received = mutableListOf<String>()
    /**
     * The status is read when each request is answered, so a test can change it before calling.
     */
    private var status = 200
    /**
     * The server starts and sets the property while the test instance is built, before any storage
     * reads the base URL.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            exchange.use {
                received += "${it.requestMethod} ${it.requestURI.path} ${it.requestBody.readBytes().decodeToString()}"
                // A length of -1 sends the status with no body.
                it.sendResponseHeaders(status, -1)
            }
        }
        start()
        System.setProperty("news.baseUrl", "http://127.0.0.1:${address.port}/")
    }

    @After
    fun stop() {
        // The property is cleared as well, so it does not leak into other tests.
        server.stop(0)
        System.clearProperty("news.baseUrl")
    }

    @Test
    fun registersThePushTokenForThePickedTeamsCategories() {
        val storage = GoalAlertSubscriptionRemoteStorage(pushToken = { "push-token" })

        // blockingFirst waits for the request to complete on this thread.
        storage.updateGoalAlertSubscriptionInRemoteStorage(listOf("team-1", "team-2")).blockingFirst()

        val request = received.single()
        // The request string is passed as the assertion message, so a failure shows what was sent.
        assertTrue(request, request.startsWith("PUT /push-notifications/register "))
        assertTrue(request, request.contains("\"deviceToken\":\"push-token\""))
        // Categories keep the order of the list given.
        assertTrue(request, request.contains("\"registrations\":[{\"categoryId\":\"team-1\"},{\"categoryId\":\"team-2\"}]"))
    }

    @Test
    fun aRefusedRegistrationIsAnError() {
        status = 500
        val storage = GoalAlertSubscriptionRemoteStorage(pushToken = { "push-token" })

        // blockingFirst rethrows the failure, and runCatching captures it.
        val error = runCatching { storage.updateGoalAlertSubscriptionInRemoteStorage(listOf("team-1")).blockingFirst() }.exceptionOrNull()

        assertEquals(500, (error as HttpException).code())
    }
}
