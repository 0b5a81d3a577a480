/*
 * Runs the podcast bookmark provider against a local HTTP server that stands in for the episodes
 * API, and records every platform message the provider sends. After the install, the mcWorld HTTP
 * client binding is defined again to point at that server, reusing the installed client's ktor
 * client and settings, before the provider is used. The test then adds, checks, removes and
 * reloads bookmarks, and finally compares the complete, ordered list of messages.
 */
package nl.garnolin.mcdpg.amalia.podcast.bookmark

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.messaging.AmaliaMessagingModule
import nl.garnolin.mcdpg.amalia.messaging.handler.MCDPGPlatformMessageHandler
import nl.garnolin.mcdpg.amalia.messaging.message.MCDPGPlatformMessage
import nl.garnolin.mcdpg.amalia.model.ContentAccessCategory
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import nl.garnolin.mcdpg.amalia.persistence.AmaliaPersistenceModule
import nl.garnolin.mcdpg.amalia.podcast.bookmark.model.MCDPGPodcastBookmarkListState
import nl.garnolin.mcdpg.amalia.podcast.data.AmaliaPodcastDataModule
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.logger.EmptyLogger
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Its own instrumented package gives this class its own sandbox, so the once-per-process SDK
// install starts fresh.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["nl.garnolin.mcdpg.amalia.podcast.bookmark"])
class MCDPGPodcastBookmarkProviderTest {

    // The episodes API on loopback: two episodes known by their MyChannels id.
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        // The id is the last path segment. ep-1 and ep-2 get status 200 with an episode JSON that
        // has a 60000 ms duration and the PAYWALL category; any other id gets 404.
        createContext("/v3/podcast/podcast_episodes/") { exchange ->
            val id = exchange.requestURI.path.substringAfterLast('/')
            val body = if (id in setOf("ep-1", "ep-2")) {
                """{"podcastEpisode":{"id":"$id","title":"Episode $id","durationMs":60000,"contentAccessCategory":"PAYWALL"},
                   "show":{"id":"show","title":"The show"}}"""
            } else null
            // A 404 still sends "{}", so both cases write a body of a known length.
            val bytes = (body ?: "{}").toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The length passed is the exact byte count, and the headers must be sent before the
            // body is written.
            exchange.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
            // use closes the response body stream, which ends the exchange.
            exchange.responseBody.use { it.write(bytes) }
        }
        // The server starts when the test class is constructed, so it is listening before the test
        // method runs.
        start()
    }

    /**
     * stop(0) shuts the server down without waiting for open exchanges.
     */
    @After
    fun stopServer() = server.stop(0)

    @Test
    fun addsListsAndRemovesBookmarksWithAMessageForEach() = runBlocking {
        // Messages are collected in the order the handler receives them.
        val messages = mutableListOf<MCDPGPlatformMessage>()
        AmaliaSdk.install(
            ApplicationProvider.getApplicationContext(),
            AmaliaSdkSettings.Builder("brand").build(),
            listOf(
                AmaliaUtilKotlinModule {},
                AmaliaUtilPlatformModule {},
                AmaliaPersistenceModule {},
                AmaliaNetworkModule {},
                AmaliaTrackingModule {},
                AmaliaMessagingModule(
                    messageProvider = object : MCDPGPlatformMessageHandler {
                        override fun onMessage(message: MCDPGPlatformMessage) {
                            messages += message
                        }
                    },
                    settingsConfigure = {},
                ),
                AmaliaPodcastDataModule {},
                AmaliaPodcastBookmarkModule {},
            ),
            koinLogger = EmptyLogger(),
        )
        val koin = AmaliaKoinContext.instance.requireKoin("test")
        // The program's mcWorld client, pointed at the loopback server.
        val client = koin.get<AmaliaHttpClient>(AmaliaKoinQualifierNetwork.mcWorldHttpClient)
        // The same qualifier is defined again, so later lookups of the mcWorld client get one
        // whose base URL is the server's port, chosen when it was bound.
        koin.loadModules(listOf(module {
            single(AmaliaKoinQualifierNetwork.mcWorldHttpClient) {
                AmaliaHttpClient("http://127.0.0.1:${server.address.port}", client.ktorClient, client.installSettings)
            }
        }))
        val provider = MCDPGPodcastBookmarkProvider.instance

        // With nothing stored yet, loading gives Success with an empty list.
        provider.loadBookmarks()
        assertEquals(MCDPGPodcastBookmarkListState.Success(emptyList()), provider.bookmarksFlow.value)

        assertTrue(provider.addId("ep-1"))
        assertTrue(provider.addId("ep-2"))
        // An episode the API doesn't know is not saved.
        assertFalse(provider.addId("unknown"))
        assertEquals(true, provider.isSaved("ep-1"))
        // isSaved gives null for an id that was never saved, and true or false for known ones, as
        // the false after removal below shows.
        assertNull(provider.isSaved("unknown"))

        val saved = provider.bookmarksFlow.value as MCDPGPodcastBookmarkListState.Success
        // The list keeps the order in which the bookmarks were added.
        assertEquals(listOf("ep-1", "ep-2"), saved.value.map { it.mcId })

        assertTrue(provider.remove("ep-1"))
        assertEquals(false, provider.isSaved("ep-1"))
        provider.loadBookmarks()
        val reloaded = provider.bookmarksFlow.value as MCDPGPodcastBookmarkListState.Success
        assertEquals(listOf("ep-2"), reloaded.value.map { it.mcId })
        // Read back from the database: the stored meta row, its access category included.
        assertEquals("Episode ep-2", reloaded.value.single().title)
        // The PAYWALL value from the server's JSON comes back from storage as
        // ContentAccessCategory.PayWall.
        assertEquals(ContentAccessCategory.PayWall, reloaded.value.single().contentAccessCategory)

        // The list is exact and ordered: neither loadBookmarks call adds a message, and the one
        // LoadFailure arrives between the failed add and the removal.
        assertEquals(
            listOf(
                MCDPGPlatformMessage.PodcastBookmark.AddSuccess,
                MCDPGPlatformMessage.PodcastBookmark.AddSuccess,
                MCDPGPlatformMessage.PodcastBookmark.AddFailure,
                MCDPGPlatformMessage.PodcastBookmark.LoadFailure,
                MCDPGPlatformMessage.PodcastBookmark.RemoveSuccess,
            ),
            messages,
        )
    }
}
