/*
 * Checks that the modern full-screen video activity locks itself to sensor landscape and, after
 * its player is disposed, finishes with RESULT_OK and a result that carries hidden controls. The
 * test installs the SDK with the modern player, video and UI modules and a theme, builds a
 * playable for one remote clip, and launches the activity from the intent its factory builds, with
 * controls visible. It then disposes the player that the coordinator returns for the same
 * playable. It waits until the activity is finishing and parses the recorded result through the
 * same contract that reads it on return.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.fullscreen

import android.app.Activity
import android.app.Application
import android.content.pm.ActivityInfo
import androidx.test.core.app.ApplicationProvider
import nl.garnolin.mcdpg.amalia.destination.video.ui.R
import nl.garnolin.mcdpg.amalia.media.data.AmaliaMediaDataModule
import nl.garnolin.mcdpg.amalia.model.PlaybackOptions
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsFont
import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.persistence.AmaliaPersistenceModule
import nl.garnolin.mcdpg.amalia.player.common.AmaliaPlayerCommonModule
import nl.garnolin.mcdpg.amalia.player.modern.ad.AmaliaPlayerModernAdModule
import nl.garnolin.mcdpg.amalia.player.modern.core.AmaliaPlayerModernCoreModule
import nl.garnolin.mcdpg.amalia.player.modern.model.AmaliaPlayerModernModelModule
import nl.garnolin.mcdpg.amalia.player.modern.tracking.AmaliaPlayerModernTrackingModule
import nl.garnolin.mcdpg.amalia.player.modern.video.AmaliaPlayerModernVideoModule
import nl.garnolin.mcdpg.amalia.player.modern.video.coordinator.MCDPGVideoPlayerCoordinator
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import nl.garnolin.mcdpg.amalia.video.modern.data.AmaliaVideoModernDataModule
import nl.garnolin.mcdpg.amalia.video.modern.ui.AmaliaVideoModernUiModule
import nl.garnolin.mcdpg.amalia.video.modern.ui.MCDPGVideoThemeData
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.model.VideoPlayerControlsState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.logger.EmptyLogger
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.idleMainLooperUntil

// Its own instrumented package gives this class its own sandbox, so the once-per-process SDK
// install starts fresh.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["nl.garnolin.mcdpg.amalia.video.modern.ui.fullscreen"])
class VideoFullscreenActivityTest {

    @Test
    fun `the full-screen video plays in landscape and, once its player is released, hands back hidden controls`() {
        // 0xFF102030 is a Long literal above Int.MAX_VALUE, so toInt keeps its low 32 bits as a
        // negative Int; one value serves both theme colors.
        val color = AmaliaModuleSettingsColor.Literal(0xFF102030.toInt())
        // Each module gets an empty configuration block, and the monitoring module's first lambda
        // returns null; EmptyLogger silences Koin's logging during the install.
        AmaliaSdk.install(
            ApplicationProvider.getApplicationContext(),
            AmaliaSdkSettings.Builder("brand").build(),
            listOf(
                AmaliaUtilKotlinModule {}, AmaliaUtilPlatformModule {}, AmaliaMonitoringModule({ null }) {},
                AmaliaPersistenceModule {}, AmaliaNetworkModule {}, AmaliaMediaDataModule {}, AmaliaPlayerCommonModule {},
                AmaliaPlayerModernCoreModule {}, AmaliaPlayerModernModelModule {}, AmaliaPlayerModernVideoModule {},
                AmaliaPlayerModernAdModule {}, AmaliaPlayerModernTrackingModule {}, AmaliaVideoModernDataModule {},
                AmaliaVideoModernUiModule(
                    MCDPGVideoThemeData(MCDPGVideoThemeData.Colors(color, color), MCDPGVideoThemeData.Typography(AmaliaModuleSettingsFont.Resource(R.font.roboto_regular))),
                ) {},
            ),
            koinLogger = EmptyLogger(),
        )
        // PlaybackOptions() keeps every option at its default, and the same playable object is
        // later passed to the coordinator to find this screen's player.
        val playable = AmaliaVideoPlayable(
            mediaId = "clip",
            playableContent = AmaliaVideoPlayable.PlayableContent.Video("https://video.example/clip.mp4"),
            playbackOptions = PlaybackOptions(),
        )
        // The intent that the inline player's full-screen controller launches.
        val intent = VideoFullscreenActivity.newIntent(ApplicationProvider.getApplicationContext(), playable, VideoPlayerControlsState.Visible)
        // setup() drives the activity through create, start and resume, so the orientation it
        // requests while starting is already set when the next line reads it.
        val activity = Robolectric.buildActivity(VideoFullscreenActivity::class.java, intent).setup().get()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)

        // The player that the screen's controller took from the SDK.
        MCDPGVideoPlayerCoordinator.getPlayer(playable).dispose()
        // The finish is not checked right after dispose; the test waits on the main looper until
        // isFinishing becomes true.
        idleMainLooperUntil { activity.isFinishing }

        // The shadow records what the activity passed to setResult, and parseResult turns that
        // code and intent into the controls state.
        val result = StartFullscreenActivityForResult().parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Controls went in Visible and must come back Hidden.
        assertEquals(VideoPlayerControlsState.Hidden, result.controlsState)
    }
}
