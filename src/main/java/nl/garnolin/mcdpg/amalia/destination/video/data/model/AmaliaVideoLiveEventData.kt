package nl.garnolin.mcdpg.amalia.destination.video.data.model

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/**
 * Domain representation of a live event rendered by the video destination.
 *
 * @property startDateTime Event start time as epoch milliseconds.
 * @property endDateTime Event end time as epoch milliseconds.
 */
data class AmaliaVideoLiveEventData(
    val startDateTime: Long,
    val endDateTime: Long,
) {
    /**
     * Closed range, so an event counts as live at both its start and end instants. If endDateTime
     * precedes startDateTime the range is empty and isLive is always false.
     */
    val range: ClosedRange<Instant>
        get() = Instant.fromEpochMilliseconds(startDateTime)..Instant.fromEpochMilliseconds(endDateTime)

    fun isLive(now: Instant = Clock.System.now()): Boolean = now in range

    fun isUpcoming(now: Instant = Clock.System.now()): Boolean = now < range.start
}
