package nl.garnolin.mcdpg.amalia.destination.video.ui.navigation

import android.net.Uri
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoMountpoint
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink

/**
 * Turns a video url into the page it shows. The first path segment is the mountpoint; then
 * "playlist/ID", "serie/ID" or "kanaal/ID" (a show), "hashtag/ID" (a keyword) or "sectie/ID" (a
 * segment); a last segment ending in "-12345" or "~p12345" is a production. A url of a mountpoint
 * alone is its home page.
 */
internal class VideoDestinationLinkParser(private val pageConfigParser: VideoDestinationPageConfigParser) {

    fun parse(link: AmaliaVideoNavLink.Internal): MCDPGVideoDestinationRoute? = parse(link.to)

    fun parse(url: String): MCDPGVideoDestinationRoute? {
        val segments = url.getPathSegments()
        val mountpoint = AmaliaVideoMountpoint.entries.firstOrNull { it.path == segments.firstOrNull() } ?: return null
        val config = pageConfigParser.fromMountpoint(mountpoint.path)
        val rest = segments.drop(1)
        val id = rest.getOrNull(1)
        rest.lastOrNull()?.findId()?.let { productionId ->
            return MCDPGVideoDestinationRoute.ProductionRoute(productionId, config.mountpoint, config.wallType)
        }
        return when {
            rest.isEmpty() -> MCDPGVideoDestinationRoute.HomeRoute(config.mountpoint, config.wallType)
            id == null -> null
            else -> when (rest.first()) {
                "playlist" -> MCDPGVideoDestinationRoute.PlaylistRoute(id, config.mountpoint, config.wallType)
                "serie", "kanaal" -> MCDPGVideoDestinationRoute.ShowRoute(id, config.mountpoint, config.wallType)
                "hashtag" -> MCDPGVideoDestinationRoute.KeywordRoute(id, config.mountpoint, config.wallType)
                "sectie" -> MCDPGVideoDestinationRoute.SegmentRoute(id, config.mountpoint, config.wallType)
                else -> null
            }
        }
    }
}

private val PRODUCTION_ID = "(?:-|~p)(\\d{5,})$".toRegex()

/** The path segments of a url. */
internal fun String.getPathSegments(): List<String> = Uri.parse(this).pathSegments.orEmpty()

/** The production id that a url's path segment ends in ("-12345" or "~p12345"), or null. */
internal fun String.findId(): String? = PRODUCTION_ID.find(this)?.groupValues?.get(1)
