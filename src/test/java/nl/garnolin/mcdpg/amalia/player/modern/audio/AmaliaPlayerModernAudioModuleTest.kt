/*
 * Checks how the modern audio module tracks which playable owns the single shared player.
 * installAudioPlayer sets up the SDK, AudioPlayerCoordinator creates one player per playable, and
 * AmaliaCurrentAudioPlayerProvider reports the current owner, both directly and as a flow. Playing
 * a player gives it the shared player, and the main looper must be idled before the resulting
 * events are applied; a second play moves ownership and stops the first player. The finally block
 * cancels the scope, disposes the coordinator and releases the shared player, so none of them
 * outlives the test.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio

import android.app.Application
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayerStartPosition
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.AudioPlayerFactory
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.currentowner.AmaliaCurrentAudioPlayerProvider
import nl.garnolin.mcdpg.amalia.player.modern.audio.playercoordinator.AudioPlayerCoordinator
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Its own instrumented package gives this class its own sandbox, so the once-per-process SDK
// install starts fresh.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["nl.garnolin.mcdpg.amalia.player.modern.audio"])
class AmaliaPlayerModernAudioModuleTest {

    /**
     * Builds a Podcast-type playable whose id also appears in its file URI, so each test playable
     * is told apart by id alone.
     */
    private fun playable(id: String) = AmaliaAudioPlayable(id, PlaybackType.Audio.Podcast, "file:///nowhere/$id.mp3")

    @Test
    fun currentPlayerFollowsTheOwnerOfTheSharedPlayer() = runBlocking {
        val koin = installAudioPlayer()
        val provider = koin.get<AmaliaCurrentAudioPlayerProvider>()
        val coordinator = koin.get<AudioPlayerCoordinator>()
        // Unconfined runs the flow collection in the calling thread right away, so first() returns
        // without another dispatcher having to drive it.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        try {
            // Before anything has played there is no owner, so the direct read and the flow's
            // first value are both null.
            assertNull(provider.getCurrentPlayer())
            assertNull(provider.createCurrentPlayerFlow(scope).first())

            val first = coordinator.getPlayer(playable("ep-1"))
            first.play(AmaliaAudioPlayerStartPosition.Position(5_000L))
            // Idling the main looper runs the posted work, so ownership and the shared player's
            // events are applied before the checks read them.
            shadowOf(Looper.getMainLooper()).idle()

            // The !! makes the test fail with a NullPointerException if playing did not make ep-1
            // the owner.
            val current = provider.getCurrentPlayer()!!
            assertEquals("ep-1", current.playableId)
            assertEquals("ep-1", provider.createCurrentPlayerFlow(scope).first()?.playableId)
            // The shared player itself received ep-1 as its media item, matched by mediaId, and
            // was told to play when ready.
            val sharedPlayer = koin.get<AudioPlayerFactory>().sharedPlayer
            assertEquals("ep-1", sharedPlayer.currentMediaItem?.mediaId)
            assertTrue(sharedPlayer.playWhenReady)
            // The shared player's events reach the state of every player of the owner.
            assertTrue(current.state.playbackState is AmaliaAudioPlayerPlaybackState.Content)
            // The provider's player and the coordinator's player report equal state, because both
            // follow the same owner.
            assertEquals(current.state, first.state)

            // Another playable takes the shared player over: the first one stops.
            coordinator.getPlayer(playable("ep-2")).play()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("ep-2", provider.getCurrentPlayer()?.playableId)
            // The first player is Stopped rather than Released: it stays registered with the
            // coordinator until it is disposed.
            assertEquals(AmaliaAudioPlayerPlaybackState.Inactive.Stopped, first.state.playbackState)

            // A disposed player reports itself released and leaves the coordinator.
            first.dispose()
            // Released() is compared by equality with a new instance, not by identity.
            assertEquals(AmaliaAudioPlayerPlaybackState.Inactive.Released(), first.state.playbackState)
            // After the dispose, getAll lists only ep-2.
            assertEquals(listOf("ep-2"), coordinator.getAll().map { it.playableId })
        } finally {
            scope.cancel()
            coordinator.dispose()
            koin.get<AudioPlayerFactory>().sharedPlayer.release()
        }
    }
}
