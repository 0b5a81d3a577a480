/*
 * Checks ProductionOverlayRefreshScheduler with a clock fixed at 100 000 ms. refreshesAfter
 * schedules on a fresh TestScope and advances virtual time to 1 ms short of the expected delay,
 * asserting nothing ran yet. It then advances 1 ms more and reports whether exactly one refresh
 * ran. An event starting at 160 000 refreshes after 60 000 ms. A running one ending at 130 000
 * refreshes after 30 000 ms. One that ended at 90 000 gets null back.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoLiveEventData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** A live production's page is reloaded when its event starts and again when it ends, and never after. */
@OptIn(ExperimentalCoroutinesApi::class)
class ProductionOverlayRefreshSchedulerTest {
    private val now = Instant.fromEpochMilliseconds(100_000)
    /**
     * The clock always returns the same now, so every delay is measured from 100 000.
     */
    private val scheduler = ProductionOverlayRefreshScheduler(object : Clock {
        override fun now() = now
    })

    private fun refreshesAfter(event: AmaliaVideoLiveEventData, millis: Long): Boolean {
        val scope = TestScope()
        var refreshed = 0
        scheduler.maybeScheduleRefresh(event, scope) { refreshed++ }
        // advanceTimeBy moves virtual time, and runCurrent then runs the tasks due at that exact
        // moment.
        scope.advanceTimeBy(millis - 1)
        scope.runCurrent()
        assertEquals(0, refreshed)
        scope.advanceTimeBy(1)
        scope.runCurrent()
        return refreshed == 1
    }

    @Test
    fun anUpcomingEventReloadsAtItsStartARunningOneAtItsEndAndAnEndedOneNever() {
        assertEquals(true, refreshesAfter(AmaliaVideoLiveEventData(startDateTime = 160_000, endDateTime = 200_000), 60_000))
        assertEquals(true, refreshesAfter(AmaliaVideoLiveEventData(startDateTime = 50_000, endDateTime = 130_000), 30_000))
        // For an event that has already ended, nothing is scheduled and null is returned.
        assertNull(scheduler.maybeScheduleRefresh(AmaliaVideoLiveEventData(10_000, 90_000), TestScope()) { })
    }
}
