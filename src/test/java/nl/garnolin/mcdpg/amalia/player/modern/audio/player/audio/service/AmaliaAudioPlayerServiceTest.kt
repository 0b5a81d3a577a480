/*
 * Checks how AmaliaAudioPlayerService reacts when its task is removed, depending on the shared
 * player's playWhenReady. installPodcastEmbeds(1, ...) installs the SDK with the podcast UI module
 * and returns the container the shared player comes from. Each case sets playWhenReady before
 * building a new service from the same intent, then destroys that service before the next case
 * begins. The finally block releases the shared player.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.AudioPlayerFactory
import nl.garnolin.mcdpg.amalia.podcast.ui.AmaliaPodcastUiModule
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.installPodcastEmbeds
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Its own instrumented package gives this class its own sandbox, so the once-per-process SDK
// install starts fresh.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service"])
class AmaliaAudioPlayerServiceTest {

    @Test
    fun `the service, as the audio player starts it, stays with a removed task only while its shared player plays`() {
        val koin = installPodcastEmbeds(1, AmaliaPodcastUiModule {})
        val sharedPlayer = koin.get<AudioPlayerFactory>().sharedPlayer
        try {
            // The intent that the audio player sends once it plays.
            val intent = Intent(ApplicationProvider.getApplicationContext(), AmaliaAudioPlayerService::class.java)

            sharedPlayer.playWhenReady = true
            // create() runs onCreate on a service built with the intent, and get() returns the
            // service instance.
            val playing = Robolectric.buildService(AmaliaAudioPlayerService::class.java, intent).create().get()
            playing.onTaskRemoved(null)
            // While the shared player is set to play, removing the task leaves the service
            // running, because it has not stopped itself.
            assertFalse(shadowOf(playing).isStoppedBySelf)
            // onDestroy is called by hand so the first service is torn down before the second one
            // is built.
            playing.onDestroy()

            sharedPlayer.playWhenReady = false
            val paused = Robolectric.buildService(AmaliaAudioPlayerService::class.java, intent).create().get()
            paused.onTaskRemoved(null)
            // With playWhenReady false, the same task removal makes the service stop itself.
            assertTrue(shadowOf(paused).isStoppedBySelf)
            paused.onDestroy()
        } finally {
            sharedPlayer.release()
        }
    }
}
