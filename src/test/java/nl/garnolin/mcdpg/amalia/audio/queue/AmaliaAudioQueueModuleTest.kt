/*
 * Tests the audio queue module's Koin wiring and AmaliaAudioQueueCalculator. The first test
 * installs the SDK with the two util modules and the queue module, then reads the settings and
 * queue holder back from Koin. The second test builds a queue holder and an
 * AudioSharedPlayerOwnerHolder by hand. It then moves the current owner and checks how the
 * calculator derives the current, next and previous items from the queue's order. An article and a
 * podcast share the id "same-id", so the calculator must match on type as well as id.
 */
package nl.garnolin.mcdpg.amalia.audio.queue

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.audio.queue.model.AmaliaAudioQueueItem
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.currentowner.AudioSharedPlayerOwnerHolder
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.logger.EmptyLogger
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Its own instrumented package gives this class its own sandbox, so the once-per-process SDK
// install starts fresh.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["nl.garnolin.mcdpg.amalia.audio.queue"])
class AmaliaAudioQueueModuleTest {

    /**
     * Shares its id with the podcast below, so matching on the id alone could not tell the two
     * apart.
     */
    private val article = AmaliaAudioQueueItem.ArticleAudio(
        MCDPGArticleAudioMetadata("same-id", "Article", "https://img", "https://share", false)
    )
    private val podcast = AmaliaAudioQueueItem.Podcast("same-id")
    private val secondPodcast = AmaliaAudioQueueItem.Podcast("ep-2")

    /**
     * Builds a playable of the given audio type whose URL is made from its id.
     */
    private fun playable(id: String, type: PlaybackType.Audio) = AmaliaAudioPlayable(id, type, "https://audio/$id")

    @Test
    fun installedQueueModuleSharesOneQueueAndReadsItsSettings() {
        val queueModule = AmaliaAudioQueueModule {}
        AmaliaSdk.install(
            ApplicationProvider.getApplicationContext(),
            AmaliaSdkSettings.Builder("brand").build(),
            listOf(AmaliaUtilKotlinModule {}, AmaliaUtilPlatformModule {}, queueModule),
            koinLogger = EmptyLogger(),
        )
        val koin = AmaliaKoinContext.instance.requireKoin("test")
        // Koin hands out the module's own settings object, not a copy built from it.
        assertSame(queueModule.settings, koin.get<AmaliaAudioQueueSettings>())
        // Without AutoPlayNext, installation starts no observer.
        assertFalse(koin.get<AmaliaAudioQueueSettings>().features.contains(AmaliaAudioQueueFeature.AutoPlayNext))
        // Two lookups give the same holder, so every user of the queue sees one queue.
        assertSame(koin.get<AmaliaAudioQueueHolder>(), koin.get<AmaliaAudioQueueHolder>())
    }

    @Test
    fun calculatorFindsNeighboursOfTheCurrentItemByTypeAndId() {
        val queueHolder = AmaliaAudioQueueHolder().apply { set(listOf(article, podcast, secondPodcast)) }
        val owner = AudioSharedPlayerOwnerHolder()
        val calculator = AmaliaAudioQueueCalculator(queueHolder, owner)

        // With no owner set, there is no current item and the next items list is empty.
        assertNull(calculator.currentItem)
        assertEquals(emptyList<AmaliaAudioQueueItem>(), calculator.nextItems)

        // The podcast with the article's id is the current item, not the article.
        owner.setCurrentOwner(playable("same-id", PlaybackType.Audio.Podcast))
        // Worked case: the queue is [article, podcast, secondPodcast] and the owner is the podcast
        // "same-id", so the current item is at index 1, next is index 2 and previous is index 0.
        assertEquals(podcast, calculator.currentItem)
        assertEquals(secondPodcast, calculator.firstNextItem)
        assertEquals(article, calculator.firstPreviousItem)

        owner.setCurrentOwner(playable("ep-2", PlaybackType.Audio.Podcast))
        // With "ep-2" current at the last index, there is no next item; the previous items keep
        // queue order, [article, podcast].
        assertNull(calculator.firstNextItem)
        assertEquals(podcast, calculator.firstPreviousItem)
        assertEquals(listOf(article, podcast), calculator.previousItems)

        // A radio stream is never part of the queue.
        owner.setCurrentOwner(playable("ep-2", PlaybackType.Audio.Radio))
        // The id is in the queue, but the radio type matches no queued item.
        assertNull(calculator.currentItem)
    }
}
