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
        val segments = Uri.parse(url).pathSegments.orEmpty()
        val mountpoint = AmaliaVideoMountpoint.entries.firstOrNull { it.path == segments.firstOrNull() } ?: return null
        val config = pageConfigParser.fromMountpoint(mountpoint.path)
        val rest = segments.drop(1)
        val id = rest.getOrNull(1)
        PRODUCTION_ID.find(rest.lastOrNull().orEmpty())?.let { match ->
            return MCDPGVideoDestinationRoute.ProductionRoute(match.groupValues[1], config.mountpoint, config.wallType)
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

    private companion object {
        val PRODUCTION_ID = "(?:-|~p)(\\d{5,})$".toRegex()
    }
}
