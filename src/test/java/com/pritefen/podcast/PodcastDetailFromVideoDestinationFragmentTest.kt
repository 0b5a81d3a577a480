package com.pritefen.podcast

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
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

    private val requests = CopyOnWriteArrayList<String>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            requests += exchange.requestURI.path
            val body = if (exchange.requestURI.path == "/v3/podcast/destination/podcasts/s1") {
                """{"componentName": "Page", "title": "Serie",
                    "featured": [{"componentName": "Hero", "contentId": "11", "title": "Serie"}],
                    "content": [{"componentName": "Section", "content": [{"componentName": "LoadableList", "content": [
                        {"componentName": "Tile", "assetId": 11, "type": "Single", "title": "Aflevering 1"}]}]}]}"""
            } else if (exchange.requestURI.path.startsWith("/v3/podcast/destination/podcasts/s1/")) "[]" else null
            val bytes = (body ?: "{}").toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun theShowOpensAtItsPage() {
        installPodcastDestination(
            server.address.port,
            AmaliaDestinationCommonUiModule {}, AmaliaAssetsModule {}, AmaliaAuthCoreModule {}, AmaliaAudioQueueModule {},
            AmaliaAudioPlaybackModule {}, AmaliaPlayerCommonModule {}, AmaliaPlayerModernAudioModule {}, AmaliaPlayerModernTrackingModule {},
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val show = PodcastDetailFromVideoDestinationFragment().apply { arguments = bundleOf("showId" to "s1") }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, show).commitNow()

        compose.waitUntil(timeoutMillis = 60_000) {
            compose.onAllNodesWithText("Aflevering 1").fetchSemanticsNodes().isNotEmpty()
        }
        assertTrue("/v3/podcast/destination/podcasts/s1" in requests)
    }
}
