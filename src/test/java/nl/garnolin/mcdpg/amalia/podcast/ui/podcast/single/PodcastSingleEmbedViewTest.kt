package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.core.view.isVisible
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import nl.garnolin.mcdpg.amalia.assets.AmaliaAssetsModule
import nl.garnolin.mcdpg.amalia.audio.playback.AmaliaAudioPlaybackModule
import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueModule
import nl.garnolin.mcdpg.amalia.auth.core.AmaliaAuthCoreModule
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.media.data.AmaliaMediaDataModule
import nl.garnolin.mcdpg.amalia.messaging.AmaliaMessagingModule
import nl.garnolin.mcdpg.amalia.messaging.handler.MCDPGPlatformMessageHandler
import nl.garnolin.mcdpg.amalia.messaging.message.MCDPGPlatformMessage
import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import nl.garnolin.mcdpg.amalia.persistence.AmaliaPersistenceModule
import nl.garnolin.mcdpg.amalia.player.common.AmaliaPlayerCommonModule
import nl.garnolin.mcdpg.amalia.player.modern.audio.AmaliaPlayerModernAudioModule
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.AudioPlayerFactory
import nl.garnolin.mcdpg.amalia.player.modern.audio.playercoordinator.AudioPlayerCoordinator
import nl.garnolin.mcdpg.amalia.player.modern.tracking.AmaliaPlayerModernTrackingModule
import nl.garnolin.mcdpg.amalia.podcast.bookmark.AmaliaPodcastBookmarkModule
import nl.garnolin.mcdpg.amalia.podcast.data.AmaliaPodcastDataModule
import nl.garnolin.mcdpg.amalia.podcast.ui.AmaliaPodcastUiFeature
import nl.garnolin.mcdpg.amalia.podcast.ui.AmaliaPodcastUiModule
import nl.garnolin.mcdpg.amalia.podcast.ui.R
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.component.AmaliaPodcastSingleEmbedViewAndViewModel
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.logger.EmptyLogger
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Its own instrumented package gives this class its own sandbox, so the once-per-process SDK
// install starts fresh.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single"])
class PodcastSingleEmbedViewTest {

    // The episodes API on loopback: one episode known by its MyChannels id.
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/v3/podcast/podcast_episodes/") { exchange ->
            val id = exchange.requestURI.path.substringAfterLast('/')
            val body = if (id == "ep-1") {
                """{"podcastEpisode":{"id":"ep-1","title":"Aflevering een","durationMs":60000,
                   "audioUrl":"file:///nowhere/ep-1.mp3"},"show":{"id":"show","title":"De show"}}"""
            } else null
            val bytes = (body ?: "{}").toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun thePooledEmbedShowsTheEpisodeAndSavesItForLater() {
        AmaliaSdk.install(
            Robolectric.setupActivity(Activity::class.java).application,
            AmaliaSdkSettings.Builder("brand").build(),
            listOf(
                AmaliaUtilKotlinModule {},
                AmaliaUtilPlatformModule {},
                AmaliaAssetsModule {},
                AmaliaPersistenceModule {},
                AmaliaNetworkModule {},
                AmaliaTrackingModule {},
                AmaliaMonitoringModule({ null }) {},
                AmaliaMessagingModule(
                    messageProvider = object : MCDPGPlatformMessageHandler {
                        override fun onMessage(message: MCDPGPlatformMessage) = Unit
                    },
                    settingsConfigure = {},
                ),
                AmaliaMediaDataModule {},
                AmaliaPlayerCommonModule {},
                AmaliaPlayerModernTrackingModule {},
                AmaliaPlayerModernAudioModule {},
                AmaliaAuthCoreModule {},
                AmaliaAudioQueueModule {},
                AmaliaAudioPlaybackModule {},
                AmaliaPodcastDataModule {},
                AmaliaPodcastBookmarkModule {},
                AmaliaPodcastUiModule { features { feature { AmaliaPodcastUiFeature.Bookmark } } },
            ),
            koinLogger = EmptyLogger(),
        )
        val koin = AmaliaKoinContext.instance.requireKoin("test")
        val client = koin.get<AmaliaHttpClient>(AmaliaKoinQualifierNetwork.mcWorldHttpClient)
        koin.loadModules(listOf(module {
            single(AmaliaKoinQualifierNetwork.mcWorldHttpClient) {
                AmaliaHttpClient("http://127.0.0.1:${server.address.port}", client.ktorClient, client.installSettings)
            }
        }))
        val activity = Robolectric.setupActivity(Activity::class.java)
        val pool = MCDPGEmbedViewPool()
        // As the deprecated pooled MCDPGPodcastSingleEmbed does: one view per media id, reused once returned.
        val view = pool.borrowView("MCDPGPodcastSingleEmbed_ep-1") {
            AmaliaPodcastSingleEmbedViewAndViewModel(activity).apply { setMcId("ep-1") }
        } as AmaliaPodcastSingleEmbedViewAndViewModel
        try {
            val title = view.findViewById<TextView>(R.id.title)!!
            val bookmark = view.findViewById<TextView>(R.id.bookmark_status)!!
            awaitUntil { title.text == "Aflevering een" && bookmark.isVisible }
            assertEquals("Luister later", bookmark.text)
            assertFalse(view.findViewById<android.view.View>(R.id.live_indicator)!!.isVisible)

            bookmark.performClick()
            awaitUntil { bookmark.text != "Luister later" }
            assertEquals("Bewaard", bookmark.text)

            pool.returnView(view)
            assertSame(view, pool.borrowView("MCDPGPodcastSingleEmbed_ep-1") { error("a new view") })
        } finally {
            view.cleanup("test")
            koin.get<AudioPlayerCoordinator>().dispose()
            koin.get<AudioPlayerFactory>().sharedPlayer.release()
        }
    }

    private fun awaitUntil(condition: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20L)
        }
        throw AssertionError("The embed did not get there")
    }
}
