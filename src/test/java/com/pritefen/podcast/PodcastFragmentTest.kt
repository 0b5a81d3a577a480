/*
 * Checks that a podcast tab, given a deep link in its arguments, fetches the linked episode page
 * from a local server and shows it. The test points the podcast destination at the server's port,
 * with an empty configuration for each module. It then attaches the fragment to a bare activity,
 * waits for the episode title and checks the server's log for the episode request. A new server
 * exists for each test instance and closes after each test, so its log holds only this test's
 * calls.
 */
package com.pritefen.podcast

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.dallania.TestNewsServer
import java.net.URI
import nl.garnolin.mcdpg.amalia.assets.AmaliaAssetsModule
import nl.garnolin.mcdpg.amalia.audio.playback.AmaliaAudioPlaybackModule
import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueModule
import nl.garnolin.mcdpg.amalia.auth.core.AmaliaAuthCoreModule
import nl.garnolin.mcdpg.amalia.destination.common.ui.AmaliaDestinationCommonUiModule
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.installPodcastDestination
import nl.garnolin.mcdpg.amalia.player.common.AmaliaPlayerCommonModule
import nl.garnolin.mcdpg.amalia.player.modern.audio.AmaliaPlayerModernAudioModule
import nl.garnolin.mcdpg.amalia.player.modern.tracking.AmaliaPlayerModernTrackingModule
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The podcasts tab as a podcast deep link opens it: the media SDK's podcast destination at the linked page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PodcastFragmentTest {
    /**
     * Empty because the test builds its own activity; the rule only finds and waits on the compose
     * content that the fragment adds.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Serves only the episode page. Its title sits in the page, its meta and its featured hero, so
     * more than one node may carry that text.
     */
    private val server = TestNewsServer(mapOf("/v3/podcast/destination/episodes/12" to
        """{"componentName": "Page", "title": "Aflevering 12",
            "meta": {"title": "Aflevering 12", "pageNavpath": "podcasts/serie/aflevering-12"},
            "featured": [{"componentName": "Hero", "contentId": "12", "title": "Aflevering 12"}],
            "content": []}"""))

    @After
    fun stop() = server.close()

    @Test
    fun aPodcastLinkOpensTheTabAtItsPage() {
        // Only the port is taken from the server's address and handed to the destination.
        installPodcastDestination(
            URI(server.baseUrl).port,
            AmaliaDestinationCommonUiModule {}, AmaliaAssetsModule {}, AmaliaAuthCoreModule {}, AmaliaAudioQueueModule {},
            AmaliaAudioPlaybackModule {}, AmaliaPlayerCommonModule {}, AmaliaPlayerModernAudioModule {}, AmaliaPlayerModernTrackingModule {},
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The link reaches the fragment through its deeplink_podcasts argument.
        val tab = PodcastFragment().apply { arguments = bundleOf("deeplink_podcasts" to "https://news.example/podcasts/12-aflevering") }
        // commitNow attaches the fragment synchronously, so its view exists before the wait
        // begins.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()

        compose.waitUntil(timeoutMillis = 60_000) {
            // All matching nodes are fetched, because a lookup expecting a single node fails when
            // the title shows in several.
            compose.onAllNodesWithText("Aflevering 12").fetchSemanticsNodes().isNotEmpty()
        }
        // Besides the title, the log must hold the episode path whose 12 matches the number that
        // starts the link's last segment.
        assertTrue("/v3/podcast/destination/episodes/12" in server.requests)
    }
}
