package nl.garnolin.mcdpg.amalia.core.tracking.omny

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.core.core.MCDPGConfiguration
import nl.garnolin.mcdpg.amalia.core.data.repo.AmaliaRepository
import nl.garnolin.mcdpg.amalia.core.ext.log
import nl.garnolin.mcdpg.amalia.core.tracking.omny.model.OmnyTrackingBody
import nl.garnolin.mcdpg.amalia.core.tracking.omny.model.OmnyTrackingEventFactory
import java.util.UUID

/**
 * Allows for tracking of Omny Analytics.
 *
 * @note use [start] to begin the session.
 * @note use [commit] to stop the session
 * @note MUST follow: start -> (start-event, stop-event) -> commit
 */
object OmnyAnalyticsHandler {

    private const val TAG = "OmnyAnalyticsHandler"
    internal var body = OmnyTrackingBody()
    /** Toggle whether or not tracking is enabled. */
    var enabled = true
    /** Variable to toggle whether or not to display debug logging. */
    var logging = MCDPGConfiguration.logAnalyticsEvents
    private var lastEvent = ""
    private var sessionStarted = false
    /** Generate unique id for this current session. */
    var session = ""
    /** Observe/keep track of the current sequence number of the events being added to the body. */
    var currentSeq = 0
    /** [clipId] of the medium we are tracking. */
    var clipId: String = ""
    /** [organisationId] of the medium we are tracking. */
    var organisationId = ""
    /** Observe whether a 'start' event was executed. */
    var startTriggered = false
    /** Observe whether a 'stop' event was executed. */
    var endTriggered = false

    private fun debugLog(message: Any?) {
        if (logging) {
            log("[PODCAST - Analytics] $message")
        }
    }

    /**
     * Marks the [OmnyTrackingBody] object as completed and triggers a POST.
     */
    fun commit() {
        // Does nothing when disabled or without a started session. Clearing sessionStarted below
        // makes a second commit() before the next start() post nothing.
        if (enabled && sessionStarted) {
            body.completed = true
            // Keep the completed body, a following reset() replaces [body] before the POST may run
            val completedBody = body
            GlobalScope.launch {
                AmaliaRepository.postTrackOmny(completedBody)
            }
            sessionStarted = false
        }
    }

    /**
     * Start a session based on a [mediaId] and [organisationId].
     * @param mediaId
     * @param organisationId
     */
    fun start(mediaId: String, organisationId: String) {
        // An open session is committed first, so switching media posts the previous body before
        // its state is reset.
        if (sessionStarted) {
            commit()
        }
        // When disabled, no session opens, so event() calls are ignored until a later enabled
        // start().
        if (enabled) {
            // Must run before clipId and organisationId are assigned, since it blanks them.
            reset()
            session = UUID.randomUUID().toString()
            this.clipId = mediaId
            this.organisationId = organisationId
            sessionStarted = true
            debugLog("Session [$session] started for media: [$mediaId]")
        }
    }

    /**
     * Track an event and add it to the [body] events list.
     * @param type event name
     * @param milliSeconds time in milliseconds
     */
    fun event(type: String, milliSeconds: Long) {
        debugLog("Event $type")
        if (enabled && sessionStarted) {
            // Back-to-back duplicates are dropped: Start, Start, Stop records only Start, Stop.
            // lastEvent changes only when an event is recorded.
            if (type == lastEvent) return

            // Counts only recorded events. reset() sets it back to 0.
            ++currentSeq
            body.events.add(
                OmnyTrackingEventFactory.create(type, milliSeconds)
            )

            debugLog("Added [$type] Event to stack; timestamp: $milliSeconds")
            lastEvent = type
        }
    }

    /** Alias for event: "Stop". */
    fun stopEvent(milliSeconds: Long) {
        event("Stop", milliSeconds)
        // Set even when event() ignored the call (disabled, no session, or duplicate type).
        endTriggered = true
    }

    /**  Alias for event: "Start". */
    fun startEvent(milliSeconds: Long) {
        event("Start", milliSeconds)
        startTriggered = true
    }

    /** Reset all properties. */
    fun reset() {
        startTriggered = false
        endTriggered = false
        currentSeq = 0
        session = ""
        // A new body object replaces the old one, so a body already handed to a pending POST is
        // not changed.
        body = OmnyTrackingBody()
        body.events.clear()
        lastEvent = ""
        clipId = ""
        organisationId = ""
    }
}
