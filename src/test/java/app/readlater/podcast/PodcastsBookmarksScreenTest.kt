/*
 * Renders the podcasts tab of my list, with its episode data served by a loopback HttpServer. The
 * test points the media SDK's Koin graph at the server's port and overrides the episode repository
 * to use that client. It then saves and loads one bookmark through the bookmark provider, and only
 * after that builds the view model and the screen. Finally it waits for the fetched episode,
 * checks its season, episode and length text, and records the id passed to onPodcastTap.
 */
package app.readlater.podcast

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.di.AppModule
import com.pritefen.MainApplication
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.useLoopbackMcWorld
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import nl.garnolin.mcdpg.amalia.podcast.bookmark.MCDPGPodcastBookmarkProvider
import nl.garnolin.mcdpg.amalia.podcast.data.api.PodcastDataApi
import nl.garnolin.mcdpg.amalia.podcast.data.repository.AmaliaPodcastEpisodeRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.ProvidersFirstInstrumentation

/** My list's podcasts tab: the podcasts saved with the media SDK, each opening its episode when tapped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class])
class PodcastsBookmarksScreenTest {
    @get:Rule
    val compose = createComposeRule()

    // The episodes API on loopback, with one episode.
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        // A prefix match: every episode path under it gets this one body. Port 0 above lets the
        // system pick a free port, which is read back later as server.address.port.
        createContext("/v3/podcast/podcast_episodes/") { exchange ->
            val bytes = """{"podcastEpisode":{"id":"ep-1","title":"De eerste aflevering","durationMs":1800000,"season":2,"episode":3},
                "show":{"id":"show","title":"De show"}}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The length given is the byte count, not the string length, and it must match what is
            // written below.
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun showsTheSavedPodcastsAndOpensATappedOne() {
        val application: MainApplication = ApplicationProvider.getApplicationContext()
        val koin = AmaliaKoinContext.instance.requireKoin("test")
        koin.useLoopbackMcWorld(server.address.port)
        // The application's start made the episode repository already, on the API's own address.
        koin.loadModules(listOf(module {
            // Declared after useLoopbackMcWorld has run. The repository is built on the
            // mcWorldHttpClient-qualified client resolved from this Koin instance, not on the one
            // created at start.
            single { AmaliaPodcastEpisodeRepository(PodcastDataApi(get(AmaliaKoinQualifierNetwork.mcWorldHttpClient))) }
        }))
        // A podcast saved earlier, and the list loaded as the view model loads it for a logged-in reader.
        runBlocking {
            // addId must report true. The view model below is created only after the bookmark is
            // stored and loaded.
            assertTrue(MCDPGPodcastBookmarkProvider.instance.addId("ep-1"))
            MCDPGPodcastBookmarkProvider.instance.loadBookmarks()
        }
        val viewModel = PodcastsBookmarksViewModel(AppModule.provideRemoteConfig(), AppModule.provideAuthenticationService(application))
        val taps = mutableListOf<String>()

        compose.setContent { PodcastsBookmarksScreen(viewModel = viewModel, onPodcastTap = { taps += it }) }
        // Waits up to 30 seconds, because the title appears only after the episode is fetched over
        // HTTP.
        compose.waitUntil(timeoutMillis = 30_000) {
            compose.onAllNodesWithText("De eerste aflevering").fetchSemanticsNodes().isNotEmpty()
        }
        compose.onAllNodesWithText("Seizoen 2 - Aflevering 3").onFirst().assertExists()
        // 1800000 ms is 30 minutes, matched as a substring of the length text.
        compose.onAllNodesWithText("30 min", substring = true).onFirst().assertExists()

        compose.onAllNodesWithText("De eerste aflevering").onFirst().performClick()
        compose.waitForIdle()
        // The tap hands over the episode id, ep-1.
        assertEquals(listOf("ep-1"), taps)
    }
}
