package news

// Stand-in for the news backend (the mobile API at the base URL that the app names, which can't be
// had): a plain loopback HTTP server that answers each request with the JSON file that the data
// folder it is given holds for the request's path (a path ending in "/" reads index.json inside it,
// any other path the file of that name or with ".json" added), and 404 where the folder holds none.
// start() puts its address in the system property news.baseUrl, which the app reads as its base URL
// (or in the property it is given, for another backend whose data is served the same way).

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class NewsServer(dataDir: File, private val baseUrlProperty: String = BASE_URL_PROPERTY) : AutoCloseable {

    private val root = dataDir.canonicalFile
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start(): NewsServer {
        server.createContext("/") { exchange -> exchange.use(::answer) }
        server.start()
        System.setProperty(baseUrlProperty, baseUrl)
        return this
    }

    private fun answer(exchange: HttpExchange) {
        val body = fileFor(exchange.requestURI.path)?.readBytes()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(if (body != null) 200 else 404, body?.size?.toLong() ?: -1)
        body?.let { exchange.responseBody.write(it) }
    }

    /** Only files inside the data folder are served. */
    private fun fileFor(path: String): File? {
        val relative = path.trimStart('/')
        val candidates = if (relative.isEmpty() || relative.endsWith("/")) {
            listOf("${relative}index.json")
        } else {
            listOf(relative, "$relative.json")
        }
        return candidates.map { File(root, it).canonicalFile }
            .firstOrNull { it.isFile && it.path.startsWith(root.path + File.separator) }
    }

    override fun close() = server.stop(0)

    companion object {
        const val BASE_URL_PROPERTY = "news.baseUrl"
    }
}
