/*
 * Installs the SDK with the video modules, registers the lifecycle tracking on the application,
 * and checks that a newly set-up activity becomes the current one. It then sets a video player
 * into Playing through a state action and calls the app lifecycle observer's onStop, as when the
 * app goes to the background. The player must then be Paused.
 */
package nl.garnolin.mcdpg.amalia.util.platform.lifecycle

import android.app.Activity
import android.app.Application
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media3.common.AdOverlayInfo
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import nl.garnolin.mcdpg.amalia.model.PlaybackOptions
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.persistence.AmaliaPersistenceModule
import nl.garnolin.mcdpg.amalia.player.common.AmaliaPlayerCommonModule
import nl.garnolin.mcdpg.amalia.player.modern.ad.AmaliaPlayerModernAdModule
import nl.garnolin.mcdpg.amalia.player.modern.video.AmaliaPlayerModernVideoModule
import nl.garnolin.mcdpg.amalia.player.modern.video.coordinator.MCDPGVideoPlayerCoordinator
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerStateAction
import nl.garnolin.mcdpg.amalia.player.modern.video.player.VideoPlayerImpl
import nl.garnolin.mcdpg.amalia.player.modern.video.view.AmaliaVideoViewProvider
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.logger.EmptyLogger
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Its own instrumented package gives this class its own sandbox, so the once-per-process SDK
// install starts fresh.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["nl.garnolin.mcdpg.amalia.util.platform.lifecycle"])
class AmaliaLifecycleTest {

    @Test
    fun followsTheCurrentActivityAndPausesVideoWhenTheAppGoesToTheBackground() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AmaliaSdk.install(
            app,
            AmaliaSdkSettings.Builder("brand").build(),
            listOf(
                AmaliaUtilKotlinModule {},
                AmaliaUtilPlatformModule {},
                AmaliaPersistenceModule {},
                AmaliaNetworkModule {},
                AmaliaPlayerCommonModule {},
                AmaliaPlayerModernAdModule {},
                AmaliaPlayerModernVideoModule {},
            ),
            koinLogger = EmptyLogger(),
        )
        // Registered after install and before the activity is built, so that activity's callbacks
        // are tracked.
        AmaliaLifecycle.register(app)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // getCurrentActivity returns a reference; get() gives the activity it holds.
        assertSame(activity, AmaliaLifecycle.getCurrentActivity().get())

        val playable = AmaliaVideoPlayable(
            mediaId = "production-1",
            playableContent = AmaliaVideoPlayable.PlayableContent.Video("https://video.example/1.mp4"),
            playbackOptions = PlaybackOptions(),
        )
        // Cast to VideoPlayerImpl to reach attach, onStateAction and state.
        val player = MCDPGVideoPlayerCoordinator.getPlayer(playable) as VideoPlayerImpl
        val container = FrameLayout(activity)
        // Supplies the surface, the ad container and an empty list of ad overlays that the player
        // is attached to.
        player.attach(object : AmaliaVideoViewProvider {
            override val surfaceView = SurfaceView(activity)
            override fun getAdViewGroup(): ViewGroup = container
            override fun getAdOverlayInfos(): List<AdOverlayInfo> = emptyList()
        })
        // Puts the player into Playing by handing it the ready-and-playing state change directly,
        // with no media actually played.
        player.onStateAction(AmaliaVideoPlayerStateAction.PlayerStateChange(Player.STATE_READY, isPlaying = true))
        assertTrue(player.state.playbackState is AmaliaVideoPlayerPlaybackState.Content.Playing)

        // Called directly with the process lifecycle owner, standing in for the process going to
        // the background.
        AmaliaAppLifecycleObserver.getInstance().onStop(ProcessLifecycleOwner.get())

        assertTrue(player.state.playbackState is AmaliaVideoPlayerPlaybackState.Content.Paused)
        player.dispose()
    }
}
