/*
 * Builds Omny events from a type and a playback position, filling in the sequence number, session,
 * clip and organisation from OmnyTrackerManager's current state. That state must be set before
 * create is called.
 */
package nl.garnolin.mcdpg.amalia.core.tracking.omny.model

import nl.garnolin.mcdpg.amalia.core.tracking.omny.OmnyTrackerManager

object OmnyTrackingEventFactory {

    internal const val TYPE_STOP = "Stop"
    internal const val TYPE_START = "Start"

    fun create(type: String, eventTime: Long): OmnyEvent {
        return OmnyEvent().apply {
            this.seqNumber = OmnyTrackerManager.currentSeq
            this.type = type
            // The wall-clock time is stored in whole seconds, truncated by integer division, so
            // 1700000000999 ms becomes 1700000000.
            this.timestamp = System.currentTimeMillis() / 1000
            this.sessionId = OmnyTrackerManager.session
            this.clipId = OmnyTrackerManager.clipId
            this.organizationId = OmnyTrackerManager.organisationId
            // Converts the position from milliseconds to fractional seconds, so 12500 becomes
            // 12.5.
            this.position = eventTime.toFloat() / 1000f
        }
    }
}
