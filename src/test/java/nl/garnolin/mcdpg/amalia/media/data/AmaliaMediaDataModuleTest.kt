/*
 * Tests the history storage of the media-data module, installed through the SDK together with the
 * persistence module. All objects come from Koin. PlayerHistoryRepository keeps playback progress
 * per podcast key. The test shows that progress for an item not in the history is not kept, that a
 * small move forward is not saved again, and that adding an item again keeps its progress.
 * GetContinueListeningMediaUseCase then lists only "started": "untouched" has no progress, and
 * "nearly-done" has been marked completed.
 */
package nl.garnolin.mcdpg.amalia.media.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.media.data.playback.db.entity.HistoryEntity
import nl.garnolin.mcdpg.amalia.media.data.playback.mapper.PlayerHistoryKeyProvider
import nl.garnolin.mcdpg.amalia.media.data.playback.repository.PlayerHistoryRepository
import nl.garnolin.mcdpg.amalia.media.data.playback.usecase.GetContinueListeningMediaUseCase
import nl.garnolin.mcdpg.amalia.persistence.AmaliaPersistenceModule
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.logger.EmptyLogger
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Its own instrumented package gives this class its own sandbox, so the once-per-process SDK
// install starts fresh.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["nl.garnolin.mcdpg.amalia.media.data"])
class AmaliaMediaDataModuleTest {

    /**
     * The last argument is the entry's lastModified time, and each call below passes its own
     * value.
     */
    private fun entry(key: String, mediaId: String, lastModified: Long) =
        HistoryEntity(key, mediaId, "Title $mediaId", null, null, "podcast", false, lastModified)

    @Test
    fun keepsPlaybackProgressAndListsWhatToContinue() = runBlocking {
        AmaliaSdk.install(
            ApplicationProvider.getApplicationContext(),
            AmaliaSdkSettings.Builder("brand").build(),
            listOf(AmaliaUtilKotlinModule {}, AmaliaPersistenceModule {}, AmaliaMediaDataModule {}),
            koinLogger = EmptyLogger(),
        )
        val koin = AmaliaKoinContext.instance.requireKoin("test")
        val keys = koin.get<PlayerHistoryKeyProvider>()
        val repository = koin.get<PlayerHistoryRepository>()
        // Keys come from the provider, so they have the form the repository expects.
        val started = keys.getKeyPodcast("started")
        val nearlyDone = keys.getKeyPodcast("nearly-done")
        val untouched = keys.getKeyPodcast("untouched")

        // Progress of an item that is not in the history yet is not kept.
        repository.setProgress(started, 60_000L, 600_000L)
        // 0 means no position is kept.
        assertEquals(0L, repository.getSavedProgressPosition(started))

        // Entries get lastModified times 1, 2 and 3. "started" is added again later with 4.
        repository.addItem(entry(started, "started", 1L))
        repository.addItem(entry(nearlyDone, "nearly-done", 2L))
        repository.addItem(entry(untouched, "untouched", 3L))
        // 63,500 ms of a 600,000 ms item.
        repository.setProgress(started, 63_500L, 600_000L)
        // Saved as 590,000, the base for the skipped update below.
        repository.setProgress(nearlyDone, 590_000L, 600_000L)
        // Within three seconds of the last saved position: not saved again.
        repository.setProgress(nearlyDone, 591_000L, 600_000L)
        // Adding an item again keeps its progress.
        repository.addItem(entry(started, "started", 4L))

        // Adding "started" again did not reset its position.
        assertEquals(63_500L, repository.getSavedProgressPosition(started))
        // Still 590,000: the 591,000 update was 1,000 ms past it.
        assertEquals(590_000L, repository.getSavedProgressPosition(nearlyDone))
        // Remaining is duration minus position: 600,000 − 63,500 = 536,500.
        assertEquals(536_500L, repository.getSavedRemaining(started))
        assertFalse(repository.hasBeenCompleted(nearlyDone))
        // Only the completion flag is set here, and the assert after it reads it back.
        repository.markHasBeenCompleted(nearlyDone)
        assertTrue(repository.hasBeenCompleted(nearlyDone))

        // The cast fails the test if the use case returns anything but Success.
        val continueListening = koin.get<GetContinueListeningMediaUseCase>()() as AmaliaResult.Success
        assertEquals(listOf("started"), continueListening.value.map { it.mediaId })
        // 63,500 / 600,000 ≈ 0.1058, checked to within 0.0001.
        assertEquals(63_500f / 600_000f, continueListening.value.single().progressFraction, 0.0001f)
    }
}
