package com.dallania

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * A news API on loopback for the tests: answers each path with the JSON given for it (404 for
 * others) and records the request URIs and bodies.
 */
class TestNewsServer(private val bodies: Map<String, String>) : AutoCloseable {
    val requests = mutableListOf<String>()
    val received = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            requests.add(exchange.requestURI.toString())
            received.add(exchange.requestBody.readBytes().decodeToString())
            val body = bodies[exchange.requestURI.path]?.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(if (body != null) 200 else 404, body?.size?.toLong() ?: -1)
            body?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        start()
    }
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    override fun close() = server.stop(0)
}
