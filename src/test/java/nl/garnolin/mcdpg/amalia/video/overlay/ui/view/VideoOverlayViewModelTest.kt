/*
 * Checks the video overlay view model against a loopback server. It loads recommendations for the
 * reader id, moves through them as videos complete, and tracks a teaser click. The SDK is
 * installed with only the utility, tracking and video data modules, plus the overlay UI modules
 * and an extra module that binds the media-world client to the loopback server. View models are
 * resolved from Koin with ad tracking properties, a user id and a production id. A helper idles
 * the main looper and polls state until recommendations leave their loading state. A second view
 * model, for a production the server does not know, checks the error state.
 */
package nl.garnolin.mcdpg.amalia.video.overlay.ui.view

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import io.ktor.serialization.kotlinx.json.json
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkSettings
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaKtorClientFactory
import nl.garnolin.mcdpg.amalia.network.client.OkHttpClientBuilderFactory
import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoStartingMethod
import nl.garnolin.mcdpg.amalia.player.modern.video.model.MCDPGAdTrackingProperties
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingObserverPoolProvider
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import nl.garnolin.mcdpg.amalia.video.modern.data.AmaliaVideoModernDataModule
import nl.garnolin.mcdpg.amalia.video.overlay.data.AmaliaVideoOverlayDataModule
import nl.garnolin.mcdpg.amalia.video.overlay.ui.di.getVideoOverlayUiModules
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
@Config(application = Application::class, instrumentedPackages = ["nl.garnolin.mcdpg.amalia.video.overlay.ui.view"])
class VideoOverlayViewModelTest {
    /**
     * Holds each full request URI, query string included, so the user id parameter can be checked.
     */
    private val asked = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        // The root context catches every path; only the p1 recommendations path gets 200, and any
        // other path gets 404 with the body not found.
        createContext("/") { exchange ->
            asked += exchange.requestURI.toString()
            val (status, body) = when (exchange.requestURI.path) {
                "/v1/recommendations/video/p1" ->
                    200 to """{"videos":[{"id":"p2","title":"Second","durationMs":1000,"tracking":{"properties":{"recommendationId":"r2"}}},{"id":"p3","title":"Third"}]}"""
                else -> 404 to "not found"
            }
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The length is the byte count of the encoded body, sent before the body itself.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    @After
    fun stop() = server.stop(0)

    /**
     * Polls up to 250 times with a 20 ms sleep between reads, about 5 seconds of sleeping, and
     * returns the first state that is no longer LoadingState. If time runs out it returns the
     * current state, which may still be loading, so the caller's cast or assert fails.
     */
    private fun VideoOverlayViewModel.awaitRecommendations(): VideoOverlayState.RecommendationsState {
        repeat(250) {
            // Idling first runs any main-thread work the view model has posted, so the read sees
            // its latest state.
            shadowOf(Looper.getMainLooper()).idle()
            val recommendationsState = state.value.recommendationsState
            if (recommendationsState != VideoOverlayState.RecommendationsState.LoadingState) return recommendationsState
            Thread.sleep(20)
        }
        return state.value.recommendationsState
    }

    @Test
    fun installedOverlayPlaysTheRecommendationsInTurnAndTracksTheirClicks() {
        val sdkSettings = AmaliaSdkSettings.Builder("brand").build()
        // ignoreUnknownKeys lets responses carry fields the models lack without failing to parse.
        val ktorClient = AmaliaKtorClientFactory(OkHttpClientBuilderFactory(sdkSettings, AmaliaNetworkSettings.Builder().build()))
            .createClient(contentNegotiationConfiguration = { json(Json { ignoreUnknownKeys = true }) })
        // The media world's client points at the loopback server instead of the video API.
        val loopbackClient = module {
            // single means one client instance for the whole Koin container, built with the
            // loopback server's port.
            single(AmaliaKoinQualifierNetwork.mcWorldHttpClient) {
                AmaliaHttpClient("http://127.0.0.1:${server.address.port}", ktorClient, sdkSettings)
            }
        }
        AmaliaSdk.install(
            ApplicationProvider.getApplicationContext(),
            sdkSettings,
            listOf(
                AmaliaUtilKotlinModule {},
                AmaliaUtilPlatformModule {},
                AmaliaTrackingModule {},
                AmaliaVideoModernDataModule {},
                AmaliaVideoOverlayDataModule {},
            ),
            koinLogger = EmptyLogger(),
            extraKoinModules = listOf(loopbackClient) + getVideoOverlayUiModules(),
        )
        // The observer is added before the view model exists, so a click event cannot fire before
        // it is listening.
        val events = mutableListOf<MCDPGTrackingEvent>()
        MCDPGTrackingObserverPoolProvider.getInstance().addObserver { events += it }
        val koin = AmaliaKoinContext.instance.requireKoin("test")

        // The parameters are positional: tracking properties, user id reader-1 and production p1;
        // the user id becomes the userId query parameter.
        val viewModel = koin.get<VideoOverlayViewModel> { parametersOf(MCDPGAdTrackingProperties(), "reader-1", "p1") }
        val loaded = viewModel.awaitRecommendations() as VideoOverlayState.RecommendationsState.ContentState
        // Exactly one request shows the recommendations were fetched once, with the user id
        // attached.
        assertEquals(listOf("/v1/recommendations/video/p1?userId=reader-1"), asked)
        assertEquals(listOf("p2" to "r2", "p3" to null), loaded.recommendations.map { it.productionId to it.recommendationId })
        // Before any video completes, the starting method is ClickToPlay.
        assertEquals(AmaliaVideoStartingMethod.ClickToPlay, viewModel.state.value.playerState.trackingParameters.startingMethod)

        // The first video is not among the recommendations: the first recommendation plays next,
        // then the one after it, and after the last one the player stays where it is.
        val played = (1..3).map {
            // Each completion moves to the next recommendation; the third has none left and stays
            // on p3.
            viewModel.onAction(VideoOverlayAction.VideoCompleted)
            viewModel.state.value.playerState.productionId
        }
        // Three completions yield p2, p3, p3.
        assertEquals(listOf("p2", "p3", "p3"), played)
        val state = viewModel.state.value
        assertEquals(AmaliaVideoStartingMethod.AutoPlayNext, state.playerState.trackingParameters.startingMethod)
        // Only the recommendation now playing, p3, is flagged as playing.
        assertEquals(listOf(false, true), state.getRecommendations()!!.map { it.isPlaying })

        // A click on a recommendation switches the player to it and resets the starting method to
        // ClickToPlay.
        viewModel.onAction(VideoOverlayAction.RecommendationClick(loaded.recommendations[0], index = 0))
        assertEquals("p2", viewModel.state.value.playerState.productionId)
        assertEquals(AmaliaVideoStartingMethod.ClickToPlay, viewModel.state.value.playerState.trackingParameters.startingMethod)
        assertEquals(listOf("video_overlay_teaser_click"), events.map { it.name })
        // The click at index 0 is reported as "1", so the tracked index is one-based; the
        // recommendationId r2 comes from the response.
        assertEquals(mapOf("contentId" to "p2", "recommendationId" to "r2", "index" to "1"), events.single().parameters)

        // A production the API knows no recommendations for leaves the list in its error state.
        val unknown = koin.get<VideoOverlayViewModel> { parametersOf(MCDPGAdTrackingProperties(), null, "p9") }
        assertEquals(VideoOverlayState.RecommendationsState.ErrorState, unknown.awaitRecommendations())
    }
}
