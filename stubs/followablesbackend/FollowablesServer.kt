package followablesbackend

// Stand-in for the followables and recommendations backend (not to be had): a plain loopback HTTP
// server that serves the documents the widgets read from the data it is given, and keeps which
// followables the reader follows. The app takes its address from the setting
// nl.pellatix.core.network.ApiClient.BASE_URL_SETTING.

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import nl.pellatix.core.model.Followable
import nl.pellatix.core.model.Link
import nl.pellatix.followables.model.FollowableList
import nl.pellatix.followables.model.PreferencesList
import nl.pellatix.recommendations.model.BrandsList
import nl.pellatix.recommendations.model.ForYouBlock
import java.net.InetAddress
import java.net.InetSocketAddress
import nl.pellatix.followables.model.Index as FollowablesIndex
import nl.pellatix.followables.model.Links as FollowablesLinks
import nl.pellatix.recommendations.model.Index as RecommendationsIndex
import nl.pellatix.recommendations.model.Links as RecommendationsLinks

/**
 * Serves [followables] for every article, [preferences] and, for the recommendations, [brands] and
 * [block]. A PUT on a followable's action follows it, a DELETE unfollows it.
 */
class FollowablesServer(
    private val followables: List<Followable> = emptyList(),
    private val preferences: PreferencesList? = null,
    private val brands: BrandsList? = null,
    private val block: ForYouBlock? = null,
) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    private val following = mutableMapOf<String, Boolean>()
    /** The requests received, as "METHOD path?query", in order. */
    val requests: MutableList<String> = mutableListOf()

    val baseUrl: String get() = "http://${server.address.address.hostAddress}:${server.address.port}/"

    fun start(): FollowablesServer = apply {
        server.createContext("/") { exchange -> synchronized(this) { handle(exchange) } }
        server.start()
    }

    override fun close() = server.stop(0)

    /** Whether the reader follows the followable of [action] now. */
    @Synchronized fun isFollowing(action: String): Boolean? =
        following[action] ?: (followables + preferences?.preferences.orEmpty().flatMap { it.followables }).find { it.action == action }?.following

    private fun current(followable: Followable) = followable.copy(following = following[followable.action] ?: followable.following)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        requests += "${exchange.requestMethod} ${exchange.requestURI}"
        val all = followables + preferences?.preferences.orEmpty().flatMap { it.followables }
        val body: Any? = when {
            exchange.requestMethod == "PUT" || exchange.requestMethod == "DELETE" ->
                all.find { it.action == path }?.let {
                    following[path] = exchange.requestMethod == "PUT"
                    current(it)
                }
            path == "followables" -> FollowablesIndex(FollowablesLinks(
                followables = Link("followables/list"), following = Link("followables/following"),
                self = Link("followables?" + exchange.requestURI.rawQuery), stylesheet = null,
                manageStylesheet = null, subscription = null, subscribe = null))
            path == "followables/list" -> FollowableList(followables.map(::current))
            path == "followables/following" -> FollowableList(all.map(::current).filter { it.following }.distinct())
            path == "preferences" -> preferences?.let { list ->
                list.copy(preferences = list.preferences.map { it.copy(followables = it.followables.map(::current)) })
            }
            path == "recommendations" -> RecommendationsIndex(RecommendationsLinks(
                self = Link("recommendations?" + exchange.requestURI.rawQuery), swimlanes = Link("recommendations/swimlanes"),
                brands = Link("recommendations/brands"), stylesheet = Link("recommendations/stylesheet")), showWidget = block != null)
            path == "recommendations/brands" -> brands
            path == "recommendations/swimlanes" -> block
            else -> null
        }
        val bytes = body?.let { moshi.adapter(it.javaClass).toJson(it).toByteArray() }
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(if (bytes == null) 404 else 200, bytes?.size?.toLong() ?: -1)
        bytes?.let { exchange.responseBody.write(it) }
        exchange.close()
    }
}
