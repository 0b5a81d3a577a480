/*
 * Exercises three DAOs of the app database in one test, off the main thread. The screen-info DAO
 * counts calls per date. The region DAO inserts, prunes, and keeps a separately stored selected
 * region. The active-region DAO stores and deletes tags by URN, which it also exposes as a flow.
 */
package com.pritefen.db

import androidx.test.core.app.ApplicationProvider
import app.data.entity.RegionEntity
import app.data.entity.SelectedRegionEntity
import app.data.entity.TagEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppDatabaseTest {
    @Test
    fun databaseKeepsScreensPerDayRegionsAndTags() = runBlocking(Dispatchers.IO) {
        val database = AppDatabase.getDatabase(ApplicationProvider.getApplicationContext())

        // the qualitative-reach count (AnalyticsService2 calls it off the main thread): one more screen a call, per day
        // (on past days: the program's own screens of today, counted by earlier tests in this JVM, stay apart)
        val screens = database.screenInfoDao
        screens.setCurrentDate("2001-01-01")
        screens.setCurrentDate("2001-01-01")
        screens.setCurrentDate("2001-01-02")
        // Two calls on the same date give a count of 2; the one call on the next date gives 1.
        assertEquals(2, screens.getByDate("2001-01-01")!!.count)
        assertEquals(1, screens.getByDate("2001-01-02")!!.count)
        // A date that was never set has no row at all, not a zero count.
        assertNull(screens.getByDate("2001-01-03"))

        val regions = database.regionDao
        regions.insertAll(listOf(RegionEntity("north", "North"), RegionEntity("south", "South")))
        // `deleteExcept` removes every region whose key is not listed, leaving only "south".
        regions.deleteExcept(listOf("south"))
        assertEquals(listOf("south"), regions.getAll().map { it.key })
        // The selected region is stored apart from the region list, so inserting regions selects
        // none.
        assertNull(regions.getSelectedRegion())
        regions.insertSelected(SelectedRegionEntity(name = "South", key = "south"))
        // A second `insertSelected` replaces the first, so the latest one, "east", is returned
        // even though it is not in the region list.
        regions.insertSelected(SelectedRegionEntity(name = "East", key = "east"))
        assertEquals("east", regions.getSelectedRegion()!!.key)

        val tags = database.activeRegionDao
        tags.insertAll(listOf(TagEntity(urn = "urn:tag:1", namespace = "REGION")))
        // `first()` takes the flow's current value, the stored tag.
        assertEquals("REGION", tags.observeByUrn("urn:tag:1").first()!!.namespace)
        tags.deleteByUrn("urn:tag:1")
        // After the delete, the same query emits null.
        assertNull(tags.observeByUrn("urn:tag:1").first())
        assertEquals(emptyList<TagEntity>(), tags.getAll())
    }
}
