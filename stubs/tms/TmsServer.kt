// Stand-in for the paywall SDK's template management server (TMS): a plain HTTP server on
// loopback that answers every reader as unpaid. It serves one zone with one paywall template;
// a paid answer (no paywall, full content) comes only from a subclass in test code.
package tms

import java.io.Closeable
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.util.UUID
import kotlin.concurrent.thread

open class TmsServer : Closeable {

    private val socket = ServerSocket(0, 50, InetAddress.getLoopbackAddress())

    val baseUrl: String = "http://127.0.0.1:${socket.localPort}"

    /** The query parameters of each request received, in order. */
    val requests: MutableList<Pair<String, Map<String, String>>> = java.util.Collections.synchronizedList(mutableListOf())

    init {
        // Unlike a usual HTTP server, one daemon thread takes connections one after another, so a
        // second request waits until the first is answered.
        thread(isDaemon = true, name = "tms-stand-in") {
            while (!socket.isClosed) {
                val client = try { socket.accept() } catch (e: Exception) { break }
                handle(client)
            }
        }
    }

    /** Whether the reader of a resolve request has paid; the stand-in never says so. */
    protected open fun isPaid(params: Map<String, String>): Boolean = false

    private fun handle(client: Socket): Unit = client.use {
        val reader = client.getInputStream().bufferedReader()
        val target = reader.readLine()?.split(" ")?.getOrNull(1) ?: return
        // Headers are read only to skip them and no request body is read; each connection carries
        // one request and is closed after the answer, with no keep-alive.
        while (reader.readLine().let { it != null && it.isNotEmpty() }) Unit
        val path = target.substringBefore('?')
        val params = target.substringAfter('?', "").split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        requests.add(path to params)
        val (code, body) = answer(path.trim('/').split('/'), params)
        val bytes = body.toByteArray()
        client.getOutputStream().apply {
            write("HTTP/1.1 $code ${if (code == 200) "OK" else "Not Found"}\r\nContent-Type: application/json\r\nContent-Length: ${bytes.size}\r\nConnection: close\r\n\r\n".toByteArray())
            write(bytes)
            flush()
        }
        Unit
    }

    private fun answer(path: List<String>, params: Map<String, String>): Pair<Int, String> = when {
        path == listOf("rest", "zones") -> 200 to """{"ids":["$ZONE"]}"""
        path.size < 3 || path.take(2) != listOf("rest", "zones") || path[2] != ZONE -> 404 to """{"error":"unknown zone"}"""
        path.size == 4 && path[3] == "templates" -> 200 to """{"ids":["$TEMPLATE"]}"""
        path.size == 5 && path[3] == "templates" && path[4] == TEMPLATE -> 200 to response(true, params, params["trackingId"])
        path.size == 5 && path[3] == "templates" -> 404 to """{"error":"unknown template"}"""
        path.size == 4 && path[3] == "_resolve" -> 200 to response(!isPaid(params), params, params["trackingId"])
        else -> 404 to """{"error":"unknown path"}"""
    }

    private fun response(paywall: Boolean, params: Map<String, String>, trackingId: String?): String {
        val templates = if (!paywall) "" else if (params["preferredTemplateType"] == "native") nativeTemplate() else htmlTemplate()
        val rule = if (paywall) "unpaid" else "paid"
        return """{"reduced":$paywall,"auth":"${if (paywall) "none" else "full"}",""" +
            """"tracking":{"id":"${trackingId ?: UUID.randomUUID()}","rule_reference":"$rule","user_access_category":"$rule"},""" +
            """"templates":[$templates]}"""
    }

    private fun htmlTemplate(): String {
        val html = "<html><body><h2>Lees verder met een abonnement</h2>" +
            "<button onclick=\\\"temptationJSAndroidBridge.postMessage('temptationActionHandler', JSON.stringify({type: 'startSubscription'}))\\\">Abonneren</button>" +
            "</body></html>"
        return """{"id":"$TEMPLATE","position":"BOTTOM","scrollable":false,"html":"$html"}"""
    }

    private fun nativeTemplate(): String {
        val json = """{"styleClasses":{"title":{"textColor":"#1A1A1A","textSize":18}},"events":[{"temptation_view":"{}"}],""" +
            """"rootView":{"kind":"verticalContainer","views":[""" +
            """{"kind":"text","class":"title","content":{"text":"Lees verder met een abonnement"}},""" +
            """{"kind":"button","content":{"text":"Abonneren"},"style":{"backgroundColor":"#0050B4","textColor":"#FFFFFF"},"action":{"type":"startSubscription"}}]}}"""
        return """{"id":"$TEMPLATE","position":"BOTTOM","scrollable":false,"json":${quote(json)}}"""
    }

    private fun quote(s: String) = "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\""

    override fun close() {
        socket.close()
    }

    companion object {
        const val ZONE = "toronto"
        const val TEMPLATE = "subscribe"
    }
}
