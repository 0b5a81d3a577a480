package nl.garnolin.mcdpg.amalia.core.data.api

import com.dallania.TestNewsServer
import java.util.concurrent.ConcurrentHashMap

/**
 * The Omny API on loopback for every test of a JVM: RetrofitFactory reads the API's address
 * (`omny.baseUrl`) once, so the tests that reach the Omny API share this one server, and each adds
 * the answers it needs.
 */
object OmnyTestApi {
    private val bodies = ConcurrentHashMap<String, String>()
    private val server = TestNewsServer(bodies).also { System.setProperty("omny.baseUrl", it.baseUrl) }

    /** The paths asked so far. */
    val requests: List<String> get() = server.requests.toList()

    fun serve(answers: Map<String, String>) {
        bodies.putAll(answers)
    }
}
