package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.common.activity.AmaliaCommonActivityModule
import nl.garnolin.mcdpg.amalia.common.compose.AmaliaCommonComposeModule
import nl.garnolin.mcdpg.amalia.common.data.AmaliaCommonDataModule
import nl.garnolin.mcdpg.amalia.common.view.AmaliaCommonViewModule
import nl.garnolin.mcdpg.amalia.destination.podcast.data.AmaliaDestinationPodcastDataModule
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.detail.AmaliaPodcastDestinationDetailPageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.AmaliaDestinationPodcastUiModule
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.MCDPGPodcastDestinationNavigator
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.share.ShareRequest
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.media.data.AmaliaMediaDataModule
import nl.garnolin.mcdpg.amalia.media.favourites.AmaliaMediaFavouritesModule
import nl.garnolin.mcdpg.amalia.messaging.AmaliaMessagingModule
import nl.garnolin.mcdpg.amalia.messaging.handler.MCDPGPlatformMessageHandler
import nl.garnolin.mcdpg.amalia.messaging.message.MCDPGPlatformMessage
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import nl.garnolin.mcdpg.amalia.persistence.AmaliaPersistenceModule
import nl.garnolin.mcdpg.amalia.podcast.bookmark.AmaliaPodcastBookmarkModule
import nl.garnolin.mcdpg.amalia.podcast.data.AmaliaPodcastDataModule
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.logger.EmptyLogger
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Its own instrumented package gives this class its own sandbox, so the once-per-process SDK
// install starts fresh.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail"])
class DetailViewModelTest {

    // The podcast destination's API on loopback: one series page with its hero, two episodes and
    // its share link, and no further episodes.
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/v3/podcast/destination/podcasts/") { exchange ->
            val body = when (exchange.requestURI.path) {
                "/v3/podcast/destination/podcasts/s1" ->
                    """{"componentName": "Page", "title": "Serie",
                        "shareInfo": {"title": "Serie", "url": "https://news.example/p/s1"},
                        "featured": [{"componentName": "Hero", "contentId": "11", "title": "Serie",
                                      "posterImage": {"url": "https://img.example/s1.jpg"}}],
                        "content": [{"componentName": "Section", "content": [{"componentName": "LoadableList", "content": [
                            {"componentName": "Tile", "assetId": 11, "type": "Single", "title": "Aflevering 1"},
                            {"componentName": "Tile", "assetId": 12, "type": "Single", "title": "Aflevering 2"}]}]}]}"""
                else -> "[]"
            }
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val store = ViewModelStore()

    @After
    fun stop() {
        scope.cancel()
        store.clear()
        server.stop(0)
    }

    @Test
    fun theSeriesPagePlaysItsFirstEpisodeWithTheSeriesQueuedAndSharesTheSeriesLink() {
        val color = AmaliaModuleSettingsColor.Literal(0xFF102030.toInt())
        AmaliaSdk.install(
            ApplicationProvider.getApplicationContext(),
            AmaliaSdkSettings.Builder("brand").build(),
            listOf(
                AmaliaUtilKotlinModule {},
                AmaliaUtilPlatformModule {},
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
                AmaliaMediaFavouritesModule {},
                AmaliaPodcastDataModule {},
                AmaliaPodcastBookmarkModule {},
                AmaliaCommonActivityModule {},
                AmaliaCommonComposeModule {},
                AmaliaCommonDataModule {},
                AmaliaCommonViewModule {},
                AmaliaDestinationPodcastDataModule {},
                AmaliaDestinationPodcastUiModule(color, color, object : MCDPGPodcastDestinationNavigator {
                    override fun openMyList() = Unit
                }) {},
            ),
            koinLogger = EmptyLogger(),
        )
        val koin = AmaliaKoinContext.instance.requireKoin("test")
        // The program's mcWorld client, pointed at the loopback server.
        val client = koin.get<AmaliaHttpClient>(AmaliaKoinQualifierNetwork.mcWorldHttpClient)
        koin.loadModules(listOf(module {
            single(AmaliaKoinQualifierNetwork.mcWorldHttpClient) {
                AmaliaHttpClient("http://127.0.0.1:${server.address.port}", client.ktorClient, client.installSettings)
            }
        }))
        val model = ViewModelProvider(store, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                koin.get<DetailViewModel> { parametersOf("s1") } as T
        })[DetailViewModel::class.java]

        // The page's sections presented as the screen presents them.
        val presenter = object : PagingDataPresenter<AmaliaPodcastDestinationDetailPageSection>(Dispatchers.Main) {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<AmaliaPodcastDestinationDetailPageSection>) = Unit
        }
        scope.launch { model.pages.collectLatest { presenter.collectFrom(it) } }
        val events = mutableListOf<PodcastDetailEvent>()
        scope.launch { model.eventFlow.collect { events += it } }
        for (attempt in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (model.hero != null && model.shareInfo != null) break
            Thread.sleep(25)
        }
        assertEquals("Serie", model.hero?.title)

        model.onAction(PodcastDetailAction.PlayFirstEpisode)
        shadowOf(Looper.getMainLooper()).idle()
        model.onAction(PodcastDetailAction.ShareSerie(model.shareInfo!!))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            listOf(
                PodcastDetailEvent.PlayPodcastEpisode("11", listOf("11", "12")),
                PodcastDetailEvent.Share(ShareRequest("https://news.example/p/s1", "Serie", "https://img.example/s1.jpg")),
            ),
            events,
        )
    }
}
