/*
 * Collects Omny playback events for one session and posts them through AmaliaRepository when the
 * session is committed. start() commits any open session, resets the state and opens a new one
 * with a random UUID and the given clip and organisation ids. event() appends events only while a
 * session is open, and it skips an event whose type equals the previous one. commit() marks the
 * body completed, posts it on GlobalScope and closes the session, so later events are dropped
 * until start() runs again. All state lives in this single object and is shared by every caller.
 */
package nl.garnolin.mcdpg.amalia.core.tracking.omny

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.core.core.MCDPGConfiguration
import nl.garnolin.mcdpg.amalia.core.ext.log
import nl.garnolin.mcdpg.amalia.core.data.repo.AmaliaRepository
import nl.garnolin.mcdpg.amalia.core.tracking.omny.model.OmnyTrackingBody
import nl.garnolin.mcdpg.amalia.core.tracking.omny.model.OmnyTrackingEventFactory
import java.util.UUID

internal object OmnyTrackerManager {
    private const val TAG = "OmnyTrackerManager"

    /**
     * When false, event() and commit() return early and start() opens no new session.
     */
    var enabled = true

    // region Properties
    private var body = OmnyTrackingBody()
    var currentSeq = 0
    var logging = MCDPGConfiguration.logAnalyticsEvents
    var startTriggered = false
    var endTriggered = false
    private var sessionStarted = false
    var session = ""
    var clipId = ""
    var organisationId = ""
    /**
     * Type of the last appended event; reset() clears it, so the first event of a session is never
     * taken for a repeat.
     */
    private var lastEvent = ""
    // endregion

    private fun debugLog(message: Any) {
        if (!logging) return
        this.log("[PODCAST - Analytics] $message")
    }

    fun commit() {
        if (!enabled || !sessionStarted) return
        body.completed = true

        // Post the body of this session, not one that a later reset() puts in its place
        val committedBody = body
        GlobalScope.launch {
            AmaliaRepository.postTrackOmny(committedBody)
        }
        // Closing the session here makes event() ignore every call until start() opens the next
        // one.
        sessionStarted = false
    }

    fun event(type: String, timestamp: Long) {
        debugLog("Event $type")
        if (!enabled) return
        if (!sessionStarted) return
        // Start, Start, Stop appends only Start and Stop, while Stop, Start, Stop appends all
        // three.
        if (type == lastEvent) return

        currentSeq++
        val event = OmnyTrackingEventFactory.create(type, timestamp)

        body.events.add(event)

        debugLog("Added [$type] Event to stack; timestamp: $timestamp")
        lastEvent = type
    }

    fun reset() {
        startTriggered = false
        endTriggered = false
        currentSeq = 0
        session = ""
        // How can we do this without allocating a new object?
        body = OmnyTrackingBody()
        body.events.clear()
        lastEvent = ""
        clipId = ""
        organisationId = ""
    }

    fun start(mediaId: String, organisationId: String) {
        if (sessionStarted) {
            // Commits first so the previous session's events are posted before reset() replaces
            // the body.
            commit()
        }

        if (!enabled) return

        reset()

        session = UUID.randomUUID().toString()
        clipId = mediaId
        this.organisationId = organisationId
        sessionStarted = true
        debugLog("Session [$session] started for media: [$mediaId]")
    }

    fun startEvent(timestamp: Long) {
        event("Start", timestamp)
        // Set after event() whether or not the event was added, for example when no session is
        // open.
        startTriggered = true
    }

    fun stopEvent(timestamp: Long) {
        event("Stop", timestamp)
        endTriggered = true
    }
}
