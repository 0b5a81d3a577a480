package cyrifenbackend

// Stand-in for the location SDK's server (not to be had): a plain loopback HTTP server that hands out
// the SDK's settings, listing its own location endpoints, and keeps the locations posted to each; it
// serves the geofences it is given and each one's notification. It
// sets the system property cyrifen.baseUrl, which the SDK reads as its server's address.

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Lists [endpoints] (paths on this server) in its settings; an endpoint in [down] refuses what is posted.
 * Serves [geofences] and, by geofence id, [notifications].
 */
class CyrifenServer(
    private val endpoints: List<String>,
    val down: MutableSet<String> = mutableSetOf(),
    private val geofences: List<JsonObject> = emptyList(),
    private val notifications: Map<String, JsonObject> = emptyMap(),
) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    /** The locations each endpoint took, as posted. */
    val received: MutableMap<String, MutableList<JsonObject>> = mutableMapOf()

    val baseUrl: String get() = "http://${server.address.address.hostAddress}:${server.address.port}/"

    fun start(): CyrifenServer = apply {
        server.createContext("/") { exchange -> synchronized(this) { handle(exchange) } }
        server.start()
        System.setProperty("cyrifen.baseUrl", baseUrl)
    }

    override fun close() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        val (code, body) = when {
            exchange.requestMethod == "GET" && path == "settings" ->
                200 to JsonObject().apply { add("endpoints", JsonArray().apply { endpoints.forEach { add(JsonObject().apply { addProperty("url", baseUrl + it) }) } }) }.toString()
            exchange.requestMethod == "GET" && path == "geofences" ->
                200 to JsonArray().apply { geofences.forEach { add(it) } }.toString()
            exchange.requestMethod == "GET" && path.startsWith("geofences/") && path.endsWith("/notification") ->
                notifications[path.removePrefix("geofences/").removeSuffix("/notification")]?.let { 200 to it.toString() } ?: (404 to "{}")
            exchange.requestMethod == "POST" && path in endpoints && path !in down -> {
                val posted = JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonArray
                received.getOrPut(path) { mutableListOf() } += posted.map { it.asJsonObject }
                200 to "{}"
            }
            path in endpoints -> 503 to "{}"
            else -> 404 to "{}"
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
