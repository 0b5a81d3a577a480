package nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.modern

import android.app.Application
import android.os.Looper
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.media3.common.AdOverlayInfo
import androidx.test.core.app.ApplicationProvider
import io.ktor.client.HttpClient
import kotlinx.coroutines.Dispatchers
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.persistence.AmaliaPersistenceModule
import nl.garnolin.mcdpg.amalia.player.common.AmaliaPlayerCommonModule
import nl.garnolin.mcdpg.amalia.player.common.exception.AmaliaNetworkExceptionMapper
import nl.garnolin.mcdpg.amalia.player.common.playbackspeed.AmaliaPlayerSpeed
import nl.garnolin.mcdpg.amalia.player.compat.mapper.CompatMediaMapper
import nl.garnolin.mcdpg.amalia.player.compat.mapper.StateMapper
import nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.modern.intent.resolver.MyChannelsVideoMediaIntentResolver
import nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.modern.intent.resolver.VideoMediaIntentResolver
import nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.modern.intent.resolver.VideoProductionInfoApi
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.UrlMediaSource
import nl.garnolin.mcdpg.amalia.player.modern.ad.AmaliaPlayerModernAdModule
import nl.garnolin.mcdpg.amalia.player.modern.video.AmaliaPlayerModernVideoModule
import nl.garnolin.mcdpg.amalia.player.modern.video.coordinator.MCDPGVideoPlayerCoordinator
import nl.garnolin.mcdpg.amalia.player.modern.video.view.AmaliaVideoViewProvider
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.logger.EmptyLogger
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Its own instrumented package gives this class its own sandbox, so the once-per-process SDK
// install starts fresh.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.modern"])
class PlayerManagerDelegateModernTest {

    @Test
    fun reportsThePlaybackSpeedSetOnItsVideoPlayer() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val settings = AmaliaSdkSettings.Builder("brand").build()
        // Installs once per process, which is why this class has its own sandbox.
        AmaliaSdk.install(
            app,
            settings,
            listOf(
                AmaliaUtilKotlinModule {}, AmaliaUtilPlatformModule {}, AmaliaPersistenceModule {}, AmaliaNetworkModule {},
                AmaliaPlayerCommonModule {}, AmaliaPlayerModernAdModule {}, AmaliaPlayerModernVideoModule {},
            ),
            koinLogger = EmptyLogger(),
        )
        val mapper = CompatMediaMapper()
        // A default Ktor HttpClient, used only to satisfy the API constructor.
        val api = VideoProductionInfoApi(AmaliaHttpClient("http://127.0.0.1:1", HttpClient(), settings))
        val resolver = VideoMediaIntentResolver(MyChannelsVideoMediaIntentResolver(api, AmaliaNetworkExceptionMapper()))
        // Dispatchers.Main runs on Robolectric's main looper, which is why the looper is run after
        // setSource.
        val delegate = PlayerManagerDelegateModern(mapper, StateMapper(mapper), resolver, Dispatchers.Main)

        delegate.setSource(UrlMediaSource(contentUri = "https://media.example/clip.mp4"), null)
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails unless setSource led to exactly one coordinator. attach gives it a new
        // SurfaceView, an ad container and no ad overlays.
        MCDPGVideoPlayerCoordinator.getAll().single().attach(object : AmaliaVideoViewProvider {
            override val surfaceView = SurfaceView(app)
            override fun getAdViewGroup(): ViewGroup = FrameLayout(app)
            override fun getAdOverlayInfos(): List<AdOverlayInfo> = emptyList()
        })
        // Set only after the coordinator has its views.
        delegate.setPlaybackSpeed(AmaliaPlayerSpeed(1.5F))

        // The delegate reports back the 1.5 set on its player.
        assertEquals(1.5F, delegate.getPlaybackSpeed().value)
        // Releases the player so it does not outlive the test.
        delegate.release()
    }
}
