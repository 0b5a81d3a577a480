package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoLiveEventData

/**
 * Plans the reload of a live production's page for the moment its live event changes: an upcoming event at its
 * start, a running one at its end. An event that has ended plans nothing.
 */
internal class ProductionOverlayRefreshScheduler(private val clock: Clock = Clock.System) {

    fun maybeScheduleRefresh(liveEvent: AmaliaVideoLiveEventData, scope: CoroutineScope, onRefresh: () -> Unit): Job? {
        val now = clock.now()
        val at = when {
            liveEvent.isUpcoming(now) -> liveEvent.range.start
            liveEvent.isLive(now) -> liveEvent.range.endInclusive
            else -> return null
        }
        return scope.launch {
            delay(at - now)
            onRefresh()
        }
    }

    private operator fun Instant.minus(other: Instant) = (toEpochMilliseconds() - other.toEpochMilliseconds()).coerceAtLeast(0)
}
