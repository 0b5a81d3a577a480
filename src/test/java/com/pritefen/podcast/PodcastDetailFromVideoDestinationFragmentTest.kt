/*
 * Installs the media SDK's podcast destination on a local news server that serves one show page.
 * It then adds PodcastDetailFromVideoDestinationFragment, with a showId of s1, to a plain
 * FragmentActivity. The test waits for the page's single episode tile to appear and checks that
 * the page was requested with a limit of 20. The compose rule is empty because the fragment, not
 * the rule, sets the content.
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

/** A podcast show as the video destination's router opens it (its "showId" argument): the show's page of the media SDK's podcast destination. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PodcastDetailFromVideoDestinationFragmentTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The map key is the show's path with no query, while the request checked at the end carries
     * limit=20 as its query.
     */
    private val server = TestNewsServer(mapOf("/v3/podcast/destination/podcasts/s1" to
        """{"componentName": "Page", "title": "Serie",
            "featured": [{"componentName": "Hero", "contentId": "11", "title": "Serie"}],
            "content": [{"componentName": "Section", "content": [{"componentName": "LoadableList", "content": [
                {"componentName": "Tile", "assetId": 11, "type": "Single", "title": "Aflevering 1"}]}]}]}"""))

    /**
     * Closes the server after each test so that its port is released.
     */
    @After
    fun stop() = server.close()

    @Test
    fun theShowOpensAtItsPage() {
        // The destination is installed with the port taken from the server's base URL, before the
        // fragment is created.
        installPodcastDestination(
            URI(server.baseUrl).port,
            AmaliaDestinationCommonUiModule {}, AmaliaAssetsModule {}, AmaliaAuthCoreModule {}, AmaliaAudioQueueModule {},
            AmaliaAudioPlaybackModule {}, AmaliaPlayerCommonModule {}, AmaliaPlayerModernAudioModule {}, AmaliaPlayerModernTrackingModule {},
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val show = PodcastDetailFromVideoDestinationFragment().apply { arguments = bundleOf("showId" to "s1") }
        // commitNow adds the fragment into the content view synchronously, so its compose content
        // exists before the wait starts.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, show).commitNow()

        compose.waitUntil(timeoutMillis = 60_000) {
            compose.onAllNodesWithText("Aflevering 1").fetchSemanticsNodes().isNotEmpty()
        }
        // The recorded request includes its query, so the page size the SDK sends is part of what
        // is checked.
        assertTrue("/v3/podcast/destination/podcasts/s1?limit=20" in server.requests)
    }
}
