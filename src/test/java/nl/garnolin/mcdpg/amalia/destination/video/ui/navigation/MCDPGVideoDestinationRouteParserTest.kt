/*
 * Checks how video deep links and internal links turn into destination routes. A page config
 * parser for the PLAY destination type feeds a link parser, and both feed the route parser. One
 * test maps each URL shape to its route, page id and mountpoint. Another shows that a missing,
 * unknown or incomplete link falls back to the default home. A third shows which home route the
 * backstack factory puts beneath a deep-linked page.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.navigation

import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoMountpoint
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoWallType.MID_FORM
import nl.garnolin.mcdpg.amalia.destination.video.ui.MCDPGVideoDestinationType
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationRoute.HomeRoute
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationRoute.KeywordRoute
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationRoute.PlaylistRoute
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationRoute.ProductionRoute
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationRoute.SegmentRoute
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationRoute.ShowRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The host app's video deep links (DeepLinkProcessor passes them on) open the page they name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MCDPGVideoDestinationRouteParserTest {
    /**
     * The PLAY type sets the default: the fallback home in the second test is on the PLAY
     * mountpoint.
     */
    private val pageConfigParser = VideoDestinationPageConfigParser(MCDPGVideoDestinationType.PLAY)
    private val linkParser = VideoDestinationLinkParser(pageConfigParser)
    /**
     * The route parser gets the link parser and the config parser, and falls back to the config
     * parser's default when no route comes out.
     */
    private val parser = MCDPGVideoDestinationRouteParser(linkParser, pageConfigParser)

    @Test
    fun deepLinksOpenTheirPageUnderTheirMountpoint() {
        val play = AmaliaVideoMountpoint.PLAY
        val videos = AmaliaVideoMountpoint.VIDEOS
        // "/live-sport" gives the LIVE_SPORT mountpoint's home rather than a page route.
        assertEquals(HomeRoute(AmaliaVideoMountpoint.LIVE_SPORT, MID_FORM), parser.fromDeepLinkOrDefault("https://news.example/live-sport"))
        // Under "/video/" the second segment picks the route (playlist, serie to ShowRoute,
        // hashtag to KeywordRoute, sectie to SegmentRoute) and the last segment is the id; all of
        // them land on the VIDEO mountpoint.
        assertEquals(PlaylistRoute("77", AmaliaVideoMountpoint.VIDEO, MID_FORM), parser.fromDeepLinkOrDefault("https://news.example/video/playlist/77"))
        assertEquals(ShowRoute("12", AmaliaVideoMountpoint.VIDEO, MID_FORM), parser.fromDeepLinkOrDefault("https://news.example/video/serie/12"))
        assertEquals(KeywordRoute("storm", AmaliaVideoMountpoint.VIDEO, MID_FORM), parser.fromDeepLinkOrDefault("https://news.example/video/hashtag/storm"))
        assertEquals(SegmentRoute("sport", AmaliaVideoMountpoint.VIDEO, MID_FORM), parser.fromDeepLinkOrDefault("https://news.example/video/sectie/sport"))
        // In a "/videos/" link the id follows "~p" in the slug, "storm-in-de-haven~p123456" giving
        // "123456", on the VIDEOS mountpoint.
        assertEquals(ProductionRoute("123456", videos, MID_FORM), parser.fromDeepLinkOrDefault("https://news.example/videos/storm-in-de-haven~p123456"))
        // In a "/play/" link the id is the trailing number after the last hyphen,
        // "een-titel-654321" giving "654321"; this one goes straight through the link parser as an
        // internal link.
        assertEquals(ProductionRoute("654321", play, MID_FORM), linkParser.parse(AmaliaVideoNavLink.Internal("https://news.example/play/een-titel-654321")))
    }

    @Test
    fun aMissingOrUnknownLinkOpensTheDestinationsHome() {
        val home = HomeRoute(AmaliaVideoMountpoint.PLAY, MID_FORM)
        // Without a deep link the route is the PLAY home.
        assertEquals(home, parser.fromDeepLinkOrDefault(null))
        assertEquals(home, parser.fromDeepLinkOrDefault("https://news.example/sport/voetbal"))
        // A playlist path without an id does not match, so it also falls back to home.
        assertEquals(home, parser.fromDeepLinkOrDefault("https://news.example/video/playlist"))
        // The link parser returns null for a kind it doesn't know, which the route parser turns
        // into the default home.
        assertNull(linkParser.parse(AmaliaVideoNavLink.Internal("https://news.example/video/onbekend/1")))
        // With the VIDEOS type a null mountpoint resolves to VIDEOS, so the default follows the
        // destination type.
        assertEquals(AmaliaVideoMountpoint.VIDEOS, VideoDestinationPageConfigParser(MCDPGVideoDestinationType.VIDEOS).fromMountpoint(null).mountpoint)
    }

    @Test
    fun theBackstackPutsTheMountpointsHomeBeneathADeepLinkedPage() {
        // The default config is on the PLAY mountpoint.
        val default = pageConfigParser.getDefaultConfig()
        val show = parser.fromDeepLinkOrDefault("https://news.example/video/serie/12")
        // Beneath the show the backstack puts the home of the show's own mountpoint, VIDEO, not
        // the default's PLAY.
        assertEquals(listOf(HomeRoute(AmaliaVideoMountpoint.VIDEO, MID_FORM), show), VideoDestinationBackstackFactory.createBackstack(default, show))
        val liveSport = parser.fromDeepLinkOrDefault("https://news.example/live-sport")
        // For the live-sport home route the bottom entry is the default's PLAY home, and the list
        // still holds two entries.
        assertEquals(listOf(HomeRoute(AmaliaVideoMountpoint.PLAY, MID_FORM), liveSport), VideoDestinationBackstackFactory.createBackstack(default, liveSport))
    }
}
