/*
 * Renders VideoHomePage in a Compose test under Robolectric, wrapped in the composition locals and
 * providers it reads. A loopback server answers only the videos mountpoint path. The test installs
 * the video destination on the server's port and takes the module, the locale and the string
 * provider from that Koin. It waits for the first tile's title to appear, then checks the grid
 * title, the navigation pill, the hidden Unknown tile and the live tile's time. Finally it taps
 * the hero button and a tile and checks the links passed to onLinkClicked, which links records.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.home

import android.app.Application
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.flow.emptyFlow
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.compose.device.AmaliaDeviceInfoProvider
import nl.garnolin.mcdpg.amalia.common.compose.device.AmaliaDeviceSizeProvider
import nl.garnolin.mcdpg.amalia.common.compose.locale.LocalLocaleProvider
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.installVideoDestination
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.ui.AmaliaDestinationVideoUiModule
import nl.garnolin.mcdpg.amalia.destination.video.ui.local.VideoDestinationColumnCountProvider
import nl.garnolin.mcdpg.amalia.destination.video.ui.local.VideoDestinationTypeProvider
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.VideoDestinationPageConfigParser
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.VideoDestinationTheme
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The video destination's home page as the program opens it: the page of its mountpoint comes
 * from the API (on loopback) and shows its navigation pills and tiles; a tapped tile leads to its
 * page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoHomePageTest {
    @get:Rule
    val compose = createComposeRule()

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        // The context covers every path under /v3/video/destination/; only "/videos" gets a page,
        // and any other path gets 404 with "{}".
        createContext("/v3/video/destination/") { exchange ->
            val (status, body) = when (exchange.requestURI.path) {
                "/v3/video/destination/videos" -> 200 to """{"componentName": "Page", "title": "Video",
                    "topNavigationItems": [{"title": "Sport", "link": {"type": "internal", "url": "https://news.example/videos/sectie/sport"}}],
                    "featured": [{"componentName": "Hero", "contentId": "9", "urn": "urn:show:9", "callToActionText": "Kijk de show",
                        "link": {"type": "internal", "url": "https://news.example/videos/de-show~s9"}}],
                    "content": [{"componentName": "Section", "content": [
                        {"componentName": "GridList", "title": "Net binnen", "content": [
                            {"componentName": "Tile", "assetId": 123456, "type": "Square", "title": "Brand in de haven",
                             "link": {"type": "internal", "url": "https://news.example/videos/brand-in-de-haven~p123456"}},
                            {"componentName": "Tile", "assetId": 8, "type": "LiveEvent", "title": "Live: de intocht",
                             "liveEvent": {"startDateTimestampMs": $LIVE_START, "endDateTimestampMs": ${LIVE_START + 3_600_000}}},
                            {"componentName": "Tile", "assetId": 7, "type": "Unknown", "title": "Onbekend"}]}]}]}"""
                else -> 404 to "{}"
            }
            // The length sent is the body's byte count, matching what is written.
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    private companion object {
        /** A live event of a past year: Friday 21 June 2024, 13:00 UTC. */
        const val LIVE_START = 1_718_974_800_000L
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun homeShowsTheMountpointsPageAndATappedTileLeadsToItsProduction() {
        val koin = installVideoDestination(server.address.port)
        // The module comes back from Koin, so the page gets the destination type and theme the
        // destination was installed with.
        val module = koin.get<AmaliaDestinationVideoUiModule>()
        // Every onLinkClicked call is appended in order.
        val links = mutableListOf<AmaliaVideoNavLink>()
        compose.setContent {
            // Locale and strings come from the installed SDK through Koin, not from the device.
            CompositionLocalProvider(
                LocalLocaleProvider provides koin.get<AmaliaSdkSettings>().formatLocale,
                LocalStringProvider provides koin.get<StringProvider>(),
            ) {
                AmaliaDeviceSizeProvider {
                    AmaliaDeviceInfoProvider {
                        VideoDestinationColumnCountProvider {
                            VideoDestinationTypeProvider(module.destinationType) {
                                VideoDestinationTheme(module.theme) {
                                    // scrollToTop is an empty flow, so the page is never asked to
                                    // scroll.
                                    VideoHomePage(
                                        vmConfig = koin.get<VideoDestinationPageConfigParser>().getDefaultConfig(),
                                        scrollToTop = emptyFlow(),
                                        onBackClicked = {},
                                        onLinkClicked = { links += it },
                                        onFavouriteShowClick = {},
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Polls the semantics tree until the first tile's title exists. The 60 s limit leaves room
        // for the network load, and the call throws if the limit is hit.
        compose.waitUntil(timeoutMillis = 60_000) {
            compose.onAllNodesWithText("Brand in de haven").fetchSemanticsNodes().isNotEmpty()
        }
        // The grid's title is found by content description, not by text.
        compose.onAllNodesWithContentDescription("Net binnen").onFirst().assertExists()
        compose.onAllNodesWithText("Sport").onFirst().assertExists()
        // A tile of type Unknown produces no node at all.
        assertEquals(0, compose.onAllNodesWithText("Onbekend").fetchSemanticsNodes().size)
        // A live tile names its event's time; a hero shows its buttons, whose play button leads to its link.
        val liveStart = DateTimeFormatter.ofPattern("d MMMM yyyy HH:mm", Locale("nl")).format(Instant.ofEpochMilli(LIVE_START).atZone(ZoneId.systemDefault()))
        compose.onAllNodesWithText("Live: de intocht", substring = true).onFirst().assertExists()
        // Matched as a substring because the label has more text around the time.
        compose.onAllNodesWithText("$liveStart uur", substring = true).onFirst().assertExists()
        // The hero's button shows its callToActionText, and tapping it reports the hero's link.
        compose.onAllNodesWithText("Kijk de show").onFirst().performClick()
        compose.waitForIdle()
        assertEquals(listOf(AmaliaVideoNavLink.Internal("https://news.example/videos/de-show~s9")), links)
        // Cleared so the next assertion sees only the tile's click.
        links.clear()

        compose.onAllNodesWithText("Brand in de haven").onFirst().performClick()
        compose.waitForIdle()
        // The tapped tile reports its own link as an Internal nav link.
        assertEquals(listOf(AmaliaVideoNavLink.Internal("https://news.example/videos/brand-in-de-haven~p123456")), links)
    }
}
