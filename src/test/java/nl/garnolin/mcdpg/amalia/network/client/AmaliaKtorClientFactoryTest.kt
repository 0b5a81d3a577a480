/*
 * Tests the Ktor client made by AmaliaKtorClientFactory against a local JDK HttpServer. Before
 * each test the server starts on a free loopback port, and after each test it stops. "/ok" answers
 * 200 with "fine", and every other path answers 404 with "no such page". The client returns the
 * body for the 200 and throws AmaliaNetworkException.HttpError, holding the status and body, for
 * the 404.
 */
package nl.garnolin.mcdpg.amalia.network.client

import android.app.Application
import com.sun.net.httpserver.HttpServer
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkSettings
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AmaliaKtorClientFactoryTest {
    private lateinit var server: HttpServer
    private lateinit var baseUrl: String

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port; a backlog of 0 uses the system default.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val (status, body) = if (exchange.requestURI.path == "/ok") 200 to "fine" else 404 to "no such page"
            val bytes = body.toByteArray()
            // The exact length is sent, so the client reads the whole body and no more.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        baseUrl = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun errorStatusesBecomeHttpErrorsWithTheirBody() = runBlocking {
        val factory = AmaliaKtorClientFactory(
            OkHttpClientBuilderFactory(
                AmaliaSdkSettings.Builder("brand").build(),
                AmaliaNetworkSettings.Builder().build(),
            )
        )
        val client = factory.createClient()

        assertEquals("fine", client.get("$baseUrl/ok").bodyAsText())
        val error = assertThrows(AmaliaNetworkException.HttpError::class.java) {
            // assertThrows takes a plain lambda, so the suspending call needs its own runBlocking.
            runBlocking { client.get("$baseUrl/missing") }
        }
        // The 404 from the server becomes errorCode.
        assertEquals(404, error.errorCode)
        assertEquals("no such page", error.body)
    }
}
