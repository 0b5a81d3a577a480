/*
 * Tests that MiniplayerViewModel shows the audio player that is playing. installAudioPlayer
 * installs the SDK with the given tracking and miniplayer modules and returns the Koin instance.
 * The test plays a podcast episode through the AudioPlayerCoordinator, then polls until the view
 * model has a view state and checks its title and subtitle. try/finally disposes the coordinator
 * and releases the shared player even when an assert fails.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.viewmodel

import android.app.Application
import android.os.Looper
import nl.garnolin.mcdpg.amalia.miniplayer.ui.AmaliaMiniplayerUiModule
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.modern.audio.installAudioPlayer
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.AudioPlayerFactory
import nl.garnolin.mcdpg.amalia.player.modern.audio.playercoordinator.AudioPlayerCoordinator
import nl.garnolin.mcdpg.amalia.player.modern.tracking.AmaliaPlayerModernTrackingModule
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Its own instrumented package gives this class its own sandbox, so the once-per-process SDK
// install starts fresh.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["nl.garnolin.mcdpg.amalia.miniplayer.ui.viewmodel"])
class MiniplayerViewModelTest {

    @Test
    fun showsTheCurrentAudioPlayer() {
        // Installs once per process, which is why this class has its own sandbox.
        val koin = installAudioPlayer(
            AmaliaTrackingModule {},
            AmaliaPlayerModernTrackingModule {},
            AmaliaMiniplayerUiModule {},
        )
        val coordinator = koin.get<AudioPlayerCoordinator>()
        val viewModel = koin.get<MiniplayerViewModel>()
        try {
            // Before any player plays, the miniplayer has no view state.
            assertNull(viewModel.getViewState())

            val episode = AmaliaAudioPlayable(
                "ep-1", PlaybackType.Audio.Podcast, "file:///nowhere/ep-1.mp3", title = "Episode one", subtitle = "The show",
            )
            // The coordinator gives the player for this playable, and starting it is what the
            // miniplayer should pick up.
            coordinator.getPlayer(episode).play()
            val state = awaitViewState(viewModel)

            // Title and subtitle come straight from the playable.
            assertEquals("Episode one", state.title)
            assertEquals("The show", state.subtitle)
        } finally {
            // Disposing first, then releasing the shared player, leaves no player running after
            // the test.
            coordinator.dispose()
            koin.get<AudioPlayerFactory>().sharedPlayer.release()
        }
    }

    /** The player's state reaches the view model through the repository's scope and the main looper. */
    private fun awaitViewState(viewModel: MiniplayerViewModel): MiniplayerViewState {
        // 250 tries with 20 ms sleeps wait about 5 s at most before failing.
        repeat(250) {
            // Runs the tasks queued on the main looper so far, which is how the state reaches the
            // view model.
            shadowOf(Looper.getMainLooper()).idle()
            viewModel.getViewState()?.let { return it }
            // Gives work off the main looper time to post its next update.
            Thread.sleep(20L)
        }
        throw AssertionError("The miniplayer showed no player")
    }
}
