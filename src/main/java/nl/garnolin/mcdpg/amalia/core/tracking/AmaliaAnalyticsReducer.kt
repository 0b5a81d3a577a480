/*
 * Turns player state changes, ad state changes and UI clicks into named Snowplow events, and
 * forwards production info to CIM as onReady and onPlay. Every Snowplow event goes through
 * sendSnowPlowEvent, which sends only when the current media source has analytics enabled and a
 * label can be built from the content state. Once-per-item events (itemstarted, productionstarted,
 * itemended) are guarded by flags, and repeating events (progress, time watched, branded content)
 * are deduplicated by lists of values already sent. onContentCompleted sends itemended and then
 * calls cleanup(), which clears those flags and lists so the next item starts fresh.
 */
package nl.garnolin.mcdpg.amalia.core.tracking

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import nl.garnolin.mcdpg.amalia.model.ProductionInfo
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.isAnalyticsEnabled
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.isBrandedContent
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.isLive
import nl.garnolin.mcdpg.amalia.core.player.state.AdState
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.core.player.state.Progress
import nl.garnolin.mcdpg.amalia.core.player.state.StateMachine
import nl.garnolin.mcdpg.amalia.core.player.state.UIState
import nl.garnolin.mcdpg.amalia.core.tracking.snowplow.SPEventFactory
import nl.garnolin.mcdpg.amalia.tracking.cim.CIMTrackingManager
import nl.garnolin.mcdpg.amalia.tracking.snowplow.SPTrackingManager

internal class AmaliaAnalyticsReducer(val stateMachine: StateMachine) {

    val snowplow: SPTrackingManager = SPTrackingManager(stateMachine)
    val cim: CIMTrackingManager = CIMTrackingManager(stateMachine)

    /**
     * Each list holds the values already sent for the current item, so repeated callbacks carrying
     * the same value send nothing until cleanup() clears the lists.
     */
    val sentProgressionEvents = ArrayList<Int>()
    val sentTimeWatchedEvents = ArrayList<Int>()
    val sentBrandedContentEvents = ArrayList<Int>()

    /**
     * Last whole second at which the interval checks ran; onProgressChanged runs them again only
     * once the position is at least one second past it.
     */
    var previousPosition = 0
    /**
     * Set only by onProductionInfoAvailable when analytics is enabled, and not cleared by
     * cleanup(), so a later item's onPlay can reuse it.
     */
    var readyProductionInfo: ProductionInfo? = null
    var previousAdState: AdState? = null

    /**
     * Each flag lets its once-per-item event fire a single time until cleanup() resets it.
     */
    var itemStartedTriggered = false
    var productionStartedTriggered = false
    var itemEndedTriggered = false

    private fun maybeTriggerItemEnded() {
        if (!itemEndedTriggered) {
            itemEndedTriggered = true
            sendSnowPlowEvent("itemended")
        }
    }

    /**
     * Called from both onContentReady and onAdReady, so whichever of an ad or the content becomes
     * ready first sends itemstarted, and the other finds the flag already set.
     */
    private fun maybeTriggerItemStarted() {
        if (!itemStartedTriggered) {
            itemStartedTriggered = true
            sendSnowPlowEvent("itemstarted")
            // CIM onPlay needs the production info that onProductionInfoAvailable stores, which
            // only happens when analytics is enabled, and goes out only while the current source has it.
            readyProductionInfo?.takeIf { contentState.mediaSource?.isAnalyticsEnabled() == true }?.let {
                cim.sendEvent("onPlay", it)
            }
        }
    }

    private fun maybeTriggerProductionStarted() {
        if (!productionStartedTriggered) {
            productionStartedTriggered = true
            sendSnowPlowEvent("productionstarted")
        }
    }

    /**
     * Resets per-item tracking between items; readyProductionInfo and previousPosition's
     * counterpart lists are the state that decides which repeat events may fire again.
     */
    fun cleanup() {
        previousPosition = 0
        sentTimeWatchedEvents.clear()
        sentProgressionEvents.clear()
        sentBrandedContentEvents.clear()
        itemStartedTriggered = false
        productionStartedTriggered = false
        itemEndedTriggered = false
        previousAdState = null
    }

    // ################ Player State ################

    val playerKey: String get() = stateMachine.playerManager.key

    val uiState: UIState get() = stateMachine.state.ui

    val contentState: ContentState get() = stateMachine.state

    val progress: Progress get() = contentState.progress

    val adState: AdState get() = stateMachine.adState

    // ################ Analytics Ad State Events ################

    fun onAdStateChanged(adState: AdState) {
        // Only a change of type sends anything, and previousAdState is updated only then; for
        // example Ready, Ready, Completed sends advertstarted once and then advertended.
        if (adState.type != previousAdState?.type) {
            if (adState is AdState.Ready) {
                // Runs before advertstarted so itemstarted is sent first when an ad is the first
                // thing to become ready.
                onAdReady()
                sendSnowPlowEvent("advertstarted")
            }

            if (adState is AdState.Error) {
                sendSnowPlowEvent("adverterror")
            }

            if (adState is AdState.Completed) {
                sendSnowPlowEvent("advertended")
            }

            previousAdState = adState
        }
    }

    fun onAmaliaException(exception: AmaliaException) {
        sendSnowPlowEvent("itemerror")
    }

    // ################ Analytics Progress Events ################

    fun onProgressChanged(progress: Progress) {
        val position = progress.positionInSeconds

        onProgressEvent(progress)

        // With previousPosition 4, a callback at 5 runs the interval checks and stores 5, and a
        // second callback at 5 skips them; a jump from 4 to 9 checks only 9, so the branded marks
        // at 5 and 7 are not sent.
        if (previousPosition + 1 <= position) {
            onTimeWatchedInterval(progress)
            onBrandedContentInterval(position)

            previousPosition = position
        }
    }

    fun onProgressEvent(progress: Progress) {
        // A null media source also sends nothing, because null == false is false.
        if (contentState.mediaSource?.isLive() == false) {
            val playbackTenthPercentage = progress.tenthPercentPlayback

            // Zero is never sent, and each nonzero value is sent at most once per item.
            if (playbackTenthPercentage != 0 && !sentProgressionEvents.contains(playbackTenthPercentage)) {
                sentProgressionEvents.add(playbackTenthPercentage)
                sendSnowPlowEvent("progress")
            }
        }
    }

    fun onBrandedContentInterval(position: Int) {
        // Only branded sources at exactly 3, 5, 7, 10 or 15 seconds qualify; at 10 the event name
        // becomes branded-content-10-sec.
        if (contentState.mediaSource?.isBrandedContent() == true &&
            (position == 3 || position == 5 || position == 7 || position == 10 || position == 15)
        ) {
            if (!sentBrandedContentEvents.contains(position)) {
                sentBrandedContentEvents.add(position)
                sendSnowPlowEvent("branded-content-{seconds}-sec".replace("{seconds}", "$position"))
            }
        }
    }

    fun onTimeWatchedInterval(progress: Progress) {
        val playbackTenthSecond = progress.positionInTenthSeconds

        // Zero is skipped and each nonzero value is sent once per item, with the same dedup rule
        // as the progress events.
        if (playbackTenthSecond != 0 && !sentTimeWatchedEvents.contains(playbackTenthSecond)) {
            sentTimeWatchedEvents.add(playbackTenthSecond)
            sendSnowPlowEvent("time-watched-interval-elapsed")
        }
    }

    // ################ Analytics UI Events ################

    fun onMuteClicked() {
        sendSnowPlowEvent("mute")
    }

    fun onAdError(event: AdErrorEvent?) {
        sendSnowPlowEvent("adverterror")
    }

    fun onProductionInfoAvailable(productionInfo: ProductionInfo, firstFlag: Boolean, secondFlag: Boolean) {
        // The info is stored only when analytics is enabled, which is also what lets
        // maybeTriggerItemStarted send onPlay later.
        if (contentState.mediaSource?.isAnalyticsEnabled() == true) {
            readyProductionInfo = productionInfo
            cim.sendEvent("onReady", productionInfo)
        }
    }

    // ################ Analytics Ready State ################

    fun onContentReady() {
        maybeTriggerItemStarted()
        maybeTriggerProductionStarted()
    }

    fun onAdReady() {
        maybeTriggerItemStarted()
    }

    // ################ Analytics Button Events ################

    fun onAdPauseClicked() {
        sendSnowPlowEvent("advertpause")
    }

    fun onAdPlayClicked() {
        sendSnowPlowEvent("advertplay")
    }

    fun onContentPauseClicked() {
        sendSnowPlowEvent("itempause")
    }

    fun onContentPlayClicked() {
        sendSnowPlowEvent("itemplay")
    }

    fun onUnmuteClicked() {
        sendSnowPlowEvent("unmute")
    }

    // ################ Analytics Content Events ################

    fun onContentError() {
        sendSnowPlowEvent("itemerror")
    }

    fun onContentCompleted() {
        // itemended is sent with the finished item's state before cleanup() resets the flags,
        // which also re-arms itemended for the next item.
        maybeTriggerItemEnded()
        cleanup()
    }

    // ################ Snowplow Events ################

    fun sendSnowPlowEvent(eventName: String) {
        // Returns without sending when analytics is off or no label can be built; the context uses
        // the same player key and event name as the event itself.
        if (contentState.mediaSource?.isAnalyticsEnabled() == true) {
            val eventLabel = SPEventFactory.createEventLabel(contentState)

            if (eventLabel == null) {
                return
            }

            snowplow.sendSnowPlowEvent(
                playerKey,
                eventName,
                eventLabel,
                SPEventFactory.createEventContext(playerKey, eventName, contentState)
            )
        }
    }
}
