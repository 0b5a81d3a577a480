/*
 * Checks the Room bookmark database end to end: core and meta rows are upserted through the two
 * DAOs, read back, and then deleted. Everything runs on one in-memory database, which is closed
 * after each test.
 */
package nl.garnolin.mcdpg.amalia.podcast.bookmark.db

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import nl.garnolin.mcdpg.amalia.podcast.bookmark.db.entity.PodcastBookmarkCoreEntity
import nl.garnolin.mcdpg.amalia.podcast.bookmark.db.entity.PodcastBookmarkMetaEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PodcastBookmarkDatabaseTest {
    /**
     * Built lazily on first use and kept in memory, so no file stays behind.
     * allowMainThreadQueries lets the DAO calls run inside runBlocking on the test thread.
     */
    private val database by lazy {
        Room.inMemoryDatabaseBuilder(
            ApplicationProvider.getApplicationContext(),
            PodcastBookmarkDatabase::class.java,
        ).allowMainThreadQueries().build()
    }

    @After
    fun close() = database.close()

    /**
     * Every field except mcId and title is fixed, so two results are equal only when those two
     * match. The meta.getWithId assert relies on this.
     */
    private fun meta(mcId: String, title: String?) =
        PodcastBookmarkMetaEntity(mcId, title, null, "https://img/$mcId", "PAYWALL", 90_000L, 3, 1, null, 42L, "episode")

    @Test
    fun savesUpdatesAndRemovesBookmarks() = runBlocking {
        val core = database.coreDao()
        val meta = database.metaDao()
        core.upsert(PodcastBookmarkCoreEntity("a", 1L))
        core.upsert(PodcastBookmarkCoreEntity("b", 2L))
        // A second upsert for "a" replaces its row, so getAll holds one "a" with 3L rather than
        // two rows.
        core.upsert(PodcastBookmarkCoreEntity("a", 3L))
        meta.upsert(meta("a", "First"))
        meta.upsert(meta("a", "Renamed"))

        // The rows are sorted by mcId so the assert does not depend on the order getAll returns.
        assertEquals(listOf(PodcastBookmarkCoreEntity("a", 3L), PodcastBookmarkCoreEntity("b", 2L)), core.getAll().sortedBy { it.mcId })
        assertEquals(meta("a", "Renamed"), meta.getWithId("a"))
        assertNull(meta.getWithId("b"))

        core.delete("a")
        // Deleting an id that has no row must pass without error and leave "b" untouched.
        core.delete("missing")
        assertNull(core.getWithId("a"))
        assertEquals(listOf(PodcastBookmarkCoreEntity("b", 2L)), core.getAll())
    }
}
