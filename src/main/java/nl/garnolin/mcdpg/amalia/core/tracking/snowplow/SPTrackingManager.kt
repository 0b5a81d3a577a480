/*
 * Turns player, ad and playback callbacks into named analytics events, and each event goes both to
 * the state machine's analytics listener and to the Snowplow tracker. Public handlers either send
 * an event at once or pass through once-only flags and lists of already-sent values, so item
 * start, production start, item end and each progress, watched-interval or branded-content value
 * fire at most once until cleanup(). Every event funnels through the one-argument
 * sendSnowPlowEvent, which reads the current content state at call time.
 */
package nl.garnolin.mcdpg.amalia.core.tracking.snowplow

import java.util.Date

import nl.garnolin.mcdpg.amalia.core.core.MCDPGConfiguration
import nl.garnolin.mcdpg.amalia.core.core.model.AnalyticsEvent
import nl.garnolin.mcdpg.amalia.core.ext.log
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.isAnalyticsEnabled
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.isBrandedContent
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.isLive
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.core.player.state.Progress
import nl.garnolin.mcdpg.amalia.core.player.state.StateMachine

import snowplow.SnowplowTracker

class SPTrackingManager(val stateMachine: StateMachine) {

    /**
     * Maps player key to "sp:" plus event name, holding the send time in milliseconds; a repeated
     * event overwrites its time, the map is only printed in logs, and cleanup() does not empty it.
     */
    private val logbook = HashMap<String, HashMap<String, Long>>()
    private var itemStartedTriggered = false
    private var productionStartedTriggered = false
    private var itemEndedTriggered = false
    /**
     * Whole-second position at the last time the interval checks ran in onProgressEvent's caller.
     */
    private var previousPosition: Int = 0
    /**
     * These lists remember which values already produced an event so a repeated progress callback
     * with the same value is ignored.
     */
    private val sentProgressionEvents = arrayListOf<Int>()
    private val sentTimeWatchedEvents = arrayListOf<Int>()
    private val sentBrandedContentEvents = arrayListOf<Int>()
    private val contentState: ContentState
        get() = stateMachine.state
    private val playerKey
        get() = stateMachine.playerManager.key

    private fun addSnowPlowLogEntry(playerKey: String, eventAction: String) {
        val snowPlowLogEntry = Date().time
        var item = logbook[playerKey]

        if (item == null) {
            item = hashMapOf()
            logbook[playerKey] = item
        }
        item["sp:$eventAction"] = snowPlowLogEntry
    }

    private fun maybeTriggerItemEnded() {
        if (!itemEndedTriggered) {
            itemEndedTriggered = true
            sendSnowPlowEvent("itemended")
        }
    }

    private fun maybeTriggerItemStarted() {
        if (!itemStartedTriggered) {
            itemStartedTriggered = true
            sendSnowPlowEvent("itemstarted")
        }
    }

    private fun maybeTriggerProductionStarted() {
        if (!productionStartedTriggered) {
            productionStartedTriggered = true
            sendSnowPlowEvent("productionstarted")
        }
    }

    private fun onBrandedContentInterval(seconds: Int) {
        // only send "branded-content-_-sec" interval events if the media source is branded content
        // AND only send interval events if they haven't been sent for that subscribed interval yet
        if (contentState.mediaSource?.isBrandedContent() == true) {
            // Only these five marks count: a position of 10 sends "branded-content-10-sec" once,
            // while 4 or 12 never send anything.
            if ((seconds == 3 || seconds == 5 || seconds == 7 || seconds == 10 || seconds == 15) && !sentBrandedContentEvents.contains(
                    seconds
                )
            ) {
                sentBrandedContentEvents.add(seconds)
                sendSnowPlowEvent("branded-content-{seconds}-sec".replace("{seconds}", seconds.toString()))
            }
        }
    }

    private fun onProgressEvent(progress: Progress) {
        // A null media source makes this comparison false, so progress events go out only for
        // sources known to be not live.
        if (contentState.mediaSource?.isLive() == false) {
            if (progress.tenthPercentPlayback != 0 && !sentProgressionEvents.contains(progress.tenthPercentPlayback)) {
                sentProgressionEvents.add(progress.tenthPercentPlayback)
                sendSnowPlowEvent("progress")
            }
        }
    }

    private fun onTimeWatchedInterval(progress: Progress) {
        val positionInTenthSeconds = progress.positionInTenthSeconds
        // A value of 0 never sends; any other value sends once per distinct value until cleanup().
        if (positionInTenthSeconds != 0 && !sentTimeWatchedEvents.contains(positionInTenthSeconds)) {
            sentTimeWatchedEvents.add(positionInTenthSeconds)
            sendSnowPlowEvent("time-watched-interval-elapsed")
        }
    }

    private fun sendSnowPlowEvent(eventName: String) {
        val state = contentState
        // Events are silently dropped when the source is missing, has analytics disabled, or
        // yields no label.
        if (state.mediaSource?.isAnalyticsEnabled() == true) {
            val eventFactory = SPEventFactory
            val label = eventFactory.createEventLabel(state)
            if (label != null) {
                sendSnowPlowEvent(playerKey, eventName, label, eventFactory.createEventContext(playerKey, eventName, state))
            }
        }
    }

    fun cleanup() {
        previousPosition = 0
        sentTimeWatchedEvents.clear()
        sentProgressionEvents.clear()
        sentBrandedContentEvents.clear()
        itemStartedTriggered = false
        productionStartedTriggered = false
        itemEndedTriggered = false
    }

    fun onAdCompleted() {
        sendSnowPlowEvent("advertended")
    }

    fun onAdPauseClicked() {
        sendSnowPlowEvent("advertpause")
    }

    fun onAdPlayClicked() {
        sendSnowPlowEvent("advertplay")
    }

    /**
     * Sends advertstarted before itemstarted; because itemstarted is guarded, a later
     * onContentReady will only add productionstarted.
     */
    fun onAdReady() {
        onAdStarted()
        maybeTriggerItemStarted()
    }

    fun onAdStarted() {
        sendSnowPlowEvent("advertstarted")
    }

    fun onAdStateError() {
        sendSnowPlowEvent("adverterror")
    }

    fun onContentCompleted() {
        maybeTriggerItemEnded()
    }

    fun onContentPauseClicked() {
        sendSnowPlowEvent("itempause")
    }

    fun onContentPlayClicked() {
        sendSnowPlowEvent("itemplay")
    }

    /**
     * Order matters: itemstarted goes out before productionstarted when neither has fired yet.
     */
    fun onContentReady() {
        maybeTriggerItemStarted()
        maybeTriggerProductionStarted()
    }

    fun onContentStateError() {
        sendSnowPlowEvent("itemerror")
    }

    fun onMuteClicked() {
        sendSnowPlowEvent("mute")
    }

    fun onProgressChanged(progress: Progress) {
        val currentPosition = progress.positionInSeconds
        onProgressEvent(progress)
        // Interval checks run only when the position has moved forward by at least one whole
        // second: from 4 to 5 they run, and after seeking back to 3 they wait until the position
        // reaches 5. A jump from 4 to 12 checks only 12, so the branded marks 5, 7 and 10 in
        // between send nothing.
        if (previousPosition + 1 <= currentPosition) {
            onTimeWatchedInterval(progress)
            onBrandedContentInterval(currentPosition)
            previousPosition = currentPosition
        }
    }

    fun onUnmuteClicked() {
        sendSnowPlowEvent("unmute")
    }


    private fun sendSnowPlowEvent(
        playerKey: String,
        eventName: String,
        label: String,
        context: HashMap<String, Any?>
    ) {
        // Inside the global switch, the steps run in this order: optional log, logbook update,
        // listener callback, then the Snowplow call.
        if (MCDPGConfiguration.snowplowEnabled) {
            if (MCDPGConfiguration.logAnalyticsEvents) {
                this.log("[SPTrackingManager] Send Event (\"$eventName\") with label: \"$label\" and with properties: $context")
                this.log("[SPTrackingManager] logbook: $logbook")
            }
            addSnowPlowLogEntry(playerKey, eventName)

            // Send event to AnalyticsEvent listener
            val event = AnalyticsEvent()
            event.tracker = "snowplow"
            event.eventCategory = "mc player video"
            event.eventName = eventName
            event.eventLabel = label
            event.context = context
            // The listener receives the same name, label and context map that the tracker call
            // uses below.
            stateMachine.onAnalyticsEvent(event)
            // Send event to snowplow
            SnowplowTracker.trackEvent("mc player video", eventName, label, null, null, SnowplowTracker.toContext(context))
        }
    }

    fun sendSnowplowError(
        playerkey: String,
        properties: HashMap<String, Any?>,
        error: String
    ) {
    }
}
