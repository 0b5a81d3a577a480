/*
 * Checks that playback by the owner of the shared player is written to the player history and
 * comes back through the continue-listening use case. Actions are fed straight into state machines
 * from AmaliaAudioPlayerStateMachinePool, while AudioSharedPlayerOwnerHolder decides which
 * playable counts as the owner. The repository is polled with waitFor rather than read once, and
 * its keys join the source type and the id, as in "podcast_ep-1".
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.statemachine.stateobserver.history

import android.app.Application
import androidx.media3.common.Player
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import nl.garnolin.mcdpg.amalia.media.data.AmaliaMediaDataModule
import nl.garnolin.mcdpg.amalia.media.data.playback.repository.PlayerHistoryRepository
import nl.garnolin.mcdpg.amalia.media.data.playback.usecase.GetContinueListeningMediaUseCase
import nl.garnolin.mcdpg.amalia.persistence.AmaliaPersistenceModule
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.modern.audio.installAudioPlayer
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.currentowner.AudioSharedPlayerOwnerHolder
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.statemachine.AmaliaAudioPlayerStateMachinePool
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerStateAction
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Its own instrumented package gives this class its own sandbox, so the once-per-process SDK
// install starts fresh.
@RunWith(RobolectricTestRunner::class)
@Config(
    application = Application::class,
    instrumentedPackages = ["nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.statemachine.stateobserver.history"],
)
class PersistHistoryStateObserverTest {

    /**
     * The type defaults to Podcast, and the title and subtitle are set so the stored history item
     * can be checked for them.
     */
    private fun playable(id: String, type: PlaybackType.Audio = PlaybackType.Audio.Podcast) =
        AmaliaAudioPlayable(id, type, "https://audio.example/$id.mp3", title = "Episode $id", subtitle = "Show")

    @Test
    fun theOwnersPlaybackIsKeptInTheHistoryToContinueListening() = runBlocking {
        // The persistence and media data modules are added to the audio modules; the history
        // repository and the continue-listening use case come from them.
        val koin = installAudioPlayer(AmaliaPersistenceModule {}, AmaliaMediaDataModule {})
        val pool = koin.get<AmaliaAudioPlayerStateMachinePool>()
        val owner = koin.get<AudioSharedPlayerOwnerHolder>()
        val repository = koin.get<PlayerHistoryRepository>()
        val continueListening = koin.get<GetContinueListeningMediaUseCase>()

        val episode = playable("ep-1")
        val episodeMachine = pool.getOrCreateStateMachine(episode)
        // The owner is set before any action, so this machine's progress counts as the owner's
        // playback.
        owner.setCurrentOwner(episode)
        episodeMachine.onAction(AmaliaAudioPlayerStateAction.PlayerStateChange(Player.STATE_READY, true))
        // Position 120_000 of 600_000 ms is the pair that waitFor then expects to find under
        // "podcast_ep-1".
        episodeMachine.onAction(AmaliaAudioPlayerStateAction.Progress(120_000L, 600_000L, 0.5F, live = false))
        // Waits until both the position and the duration are stored, failing after ten seconds.
        waitFor { repository.getSavedProgressPosition("podcast_ep-1") == 120_000L && repository.getDuration("podcast_ep-1") == 600_000L }

        // The cast throws ClassCastException, which fails the test, if the use case returns
        // anything other than Success.
        val items = (continueListening() as AmaliaResult.Success).value
        assertEquals(listOf("ep-1"), items.map { it.mediaId })
        // "podcast" is also the prefix of the repository key.
        assertEquals("podcast", items.single().sourceType)
        assertEquals("Episode ep-1", items.single().title)
        assertEquals(600_000L, items.single().totalDuration)

        // A player that does not own the shared player, and a live radio stream, keep no history.
        val other = pool.getOrCreateStateMachine(playable("ep-2"))
        other.onAction(AmaliaAudioPlayerStateAction.PlayerStateChange(Player.STATE_READY, true))
        other.onAction(AmaliaAudioPlayerStateAction.Progress(90_000L, 600_000L, 0.5F, live = false))
        val radio = playable("radio-1", PlaybackType.Audio.Radio)
        owner.setCurrentOwner(radio)
        pool.getOrCreateStateMachine(radio).onAction(AmaliaAudioPlayerStateAction.PlayerStateChange(Player.STATE_READY, true))
        // The history still holds only ep-1, after both the non-owner's progress and the radio
        // owner's READY state.
        assertEquals(listOf("ep-1"), repository.getHistory().map { it.mediaId })

        // Played to the end: marked completed.
        owner.setCurrentOwner(episode)
        // With the episode made owner again, STATE_ENDED with playing false marks it as completed.
        episodeMachine.onAction(AmaliaAudioPlayerStateAction.PlayerStateChange(Player.STATE_ENDED, false))
        waitFor { repository.hasBeenCompleted("podcast_ep-1") }
    }

    /**
     * Checks the condition every 20 ms; withTimeout throws a TimeoutCancellationException after
     * 10_000 ms, so a condition that never holds fails the test instead of hanging it.
     */
    private suspend fun waitFor(condition: suspend () -> Boolean) {
        withTimeout(10_000L) {
            while (!condition()) delay(20L)
        }
    }
}
