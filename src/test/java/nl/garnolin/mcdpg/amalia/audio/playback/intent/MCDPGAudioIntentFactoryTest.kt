/*
 * Follows a podcast intent from MCDPGAudioIntentFactory through PodcastAuthGateActivity to the
 * AmaliaAuthGateActivity that the gate starts. A loopback HTTP server answers the podcast episodes
 * path. installPodcastEmbeds wires the podcast UI module to that server's port and returns the
 * Koin container. The test then runs the podcast gate until it finishes and reads the extras of
 * the next activity it started. The finally block disposes the audio player coordinator and
 * releases the shared player from that container, whether or not the assertions pass.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.intent

import android.app.Application
import androidx.core.content.IntentCompat
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import nl.garnolin.mcdpg.amalia.audio.playback.auth.PodcastAuthGateActivity
import nl.garnolin.mcdpg.amalia.audio.playback.current.AmaliaCurrentAudioActivity
import nl.garnolin.mcdpg.amalia.auth.core.actionqueue.model.AmaliaAuthAction
import nl.garnolin.mcdpg.amalia.auth.core.actionqueue.model.AmaliaAuthActionQueue
import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGAudioAuthContent
import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGAuthContent
import nl.garnolin.mcdpg.amalia.auth.core.view.AmaliaAuthGateActivity
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.MCDPGAudioPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.AudioPlayerFactory
import nl.garnolin.mcdpg.amalia.player.modern.audio.playercoordinator.AudioPlayerCoordinator
import nl.garnolin.mcdpg.amalia.podcast.ui.AmaliaPodcastUiModule
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.installPodcastEmbeds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.idleMainLooperUntil

// Its own instrumented package gives this class its own sandbox, so the once-per-process SDK
// install starts fresh.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["nl.garnolin.mcdpg.amalia.audio.playback.intent"])
class MCDPGAudioIntentFactoryTest {

    // The episodes API on loopback: one episode, known under its article's id, with its MyChannels id.
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        // Worked case: a path ending in "/pod-1" gets 200 with one episode whose id is "mc-1"; any
        // other episode path gets 404 with the body "{}".
        createContext("/v3/podcast/podcast_episodes/") { exchange ->
            val body = if (exchange.requestURI.path.endsWith("/pod-1")) {
                """{"podcastEpisode":{"id":"mc-1","title":"Aflevering een","audioUrl":"file:///nowhere/mc-1.mp3"},"show":{"id":"show","title":"De show"}}"""
            } else null
            // The length is taken from the bytes, not the string, so the declared content length
            // matches what is written.
            val bytes = (body ?: "{}").toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The status depends on whether an episode matched, and the exact byte count is sent
            // as the length before the body is written.
            exchange.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        // The server starts while the test instance is constructed, so its port is known before
        // the test body runs; JUnit builds a new instance for each test, so each test gets its own
        // server.
        start()
    }

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun `a podcast's intent, as the app builds it, hands the episode to the auth gate, queued to play it and open the player`() {
        val koin = installPodcastEmbeds(server.address.port, AmaliaPodcastUiModule {})
        try {
            // As DeepLinkActivity and MyListFragment ask for it.
            val intent = MCDPGAudioIntentFactory.create().createPodcastIntent("pod-1", false, MCDPGAudioPlayerPlaybackMode.default)
            // The factory's intent goes to the podcast gate first, not straight to the auth gate.
            assertEquals(PodcastAuthGateActivity::class.java.name, intent.component?.className)

            val gate = Robolectric.buildActivity(PodcastAuthGateActivity::class.java, intent).setup().get()
            // The gate finishes only after its episode request to the loopback server has returned
            // and it has started the next activity, so the test idles until then.
            idleMainLooperUntil { gate.isFinishing }

            val next = shadowOf(gate).nextStartedActivity
            assertEquals(AmaliaAuthGateActivity::class.java.name, next.component?.className)
            // The auth content carries the id from the server's answer, "mc-1", not the requested
            // "pod-1".
            assertEquals(MCDPGAudioAuthContent.Podcast("mc-1"), IntentCompat.getParcelableExtra(next, "contentType", MCDPGAuthContent::class.java))
            val queue = IntentCompat.getParcelableExtra(next, "actionQueue", AmaliaAuthActionQueue::class.java)!!.values
            // The queue order matters: first play the podcast under the id the app asked for, then
            // open the current audio screen.
            assertEquals("pod-1", (queue[0] as AmaliaAuthAction.PlayPodcast).intent.id)
            assertEquals(AmaliaCurrentAudioActivity::class.java.name, (queue[1] as AmaliaAuthAction.StartIntent).intent.component?.className)
        } finally {
            // The coordinator is disposed before the shared player it works with is released.
            koin.get<AudioPlayerCoordinator>().dispose()
            koin.get<AudioPlayerFactory>().sharedPlayer.release()
        }
    }
}
