package mobi.zennotix.android.pellatix.adw

import android.os.Looper
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

/**
 * The old app's API for a test, on loopback: each path is answered by its handler, and the app
 * reaches the server through the adw.api.baseUrl property. A test stops it in its @After.
 */
class ApiServer(vararg handlers: Pair<String, (HttpExchange) -> Unit>) {

    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        handlers.forEach { (path, handler) -> createContext(path) { handler(it) } }
        start()
    }

    init {
        System.setProperty(BASE_URL, "http://localhost:${server.address.port}/")
    }

    fun stop() {
        server.stop(0)
        System.clearProperty(BASE_URL)
    }

    companion object {
        private const val BASE_URL = "adw.api.baseUrl"

        fun HttpExchange.answer(body: String, status: Int = 200) {
            val bytes = body.toByteArray()
            sendResponseHeaders(status, bytes.size.toLong())
            responseBody.use { it.write(bytes) }
        }

        /** Runs the main looper until the condition holds, for 10 s at most, and asserts it. */
        fun waitFor(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!condition() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertTrue(condition())
        }
    }
}
