package nl.garnolin.mcdpg.amalia.destination.video.ui.navigation

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext

/**
 * Gives the host app the route of a video deep link, or the destination's home page when there is
 * no deep link or it names no video page.
 */
public class MCDPGVideoDestinationRouteParser internal constructor(
    private val linkParser: VideoDestinationLinkParser,
    private val pageConfigParser: VideoDestinationPageConfigParser,
) {
    public fun fromDeepLinkOrDefault(deepLink: String?): MCDPGVideoDestinationRoute =
        deepLink?.let(linkParser::parse) ?: pageConfigParser.getDefaultConfig().let {
            MCDPGVideoDestinationRoute.HomeRoute(it.mountpoint, it.wallType)
        }

    public companion object {
        /**
         * Takes the parsers of the installed video destination from the Amalia Koin context.
         */
        public fun create(): MCDPGVideoDestinationRouteParser {
            val koin = AmaliaKoinContext.instance.requireKoin("Inject koin instances")
            return MCDPGVideoDestinationRouteParser(koin.get(), koin.get())
        }
    }
}
