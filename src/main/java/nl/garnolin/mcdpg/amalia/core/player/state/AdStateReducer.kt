/*
 * Turns ad SDK events, ad player state changes, errors and stop or consent signals into new
 * AdState values for the StateMachine. Each handler starts from the machine's current adState. It
 * builds the next phase through a from factory or changes isPlaying on a clone, then passes the
 * result to emitState. emitState drops a state equal to the current one. Otherwise it replaces the
 * machine's whole state with a clone carrying the new adState, leaving the previous state object
 * as it was.
 */
package nl.garnolin.mcdpg.amalia.core.player.state

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import nl.garnolin.mcdpg.amalia.core.ext.log

/**
 * Turns ad player and ad events into [AdState] updates on the [StateMachine]
 *
 */
class AdStateReducer(val stateMachine: StateMachine) {

    /**
     * Equality uses AdState.equals, so a result matching the current phase and fields causes no
     * update. A second PAUSED while already paused is one example.
     */
    private fun emitState(state: AdState) {
        if (stateMachine.adState == state) {
            return
        }
        stateMachine.state = stateMachine.state.clone().also { it.adState = state }
    }

    fun onPrepare() {
        val state = stateMachine.adState.cloneState()
        emitState(AdState.Fetching.from(state))
    }

    fun onAdsLoaded(event: AdsManagerLoadedEvent) {
    }

    /**
     * Events that only log still get their name written into adEvent below. So they emit whenever
     * the name differs from the last event.
     */
    fun onAdEvent(adEvent: AdEvent) {
        var state = stateMachine.adState.cloneState()
        when (adEvent.type) {
            // ALL_ADS_COMPLETED and AD_BREAK_ENDED force isPlaying false. COMPLETED and SKIPPED
            // keep whatever isPlaying the current state had.
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                logEvent("ALL_AD_COMPLETED")
                state = AdState.Completed.from(stateMachine.adState)
                state.isPlaying = false
            }
            AdEvent.AdEventType.CLICKED -> logEvent("CLICKED")
            AdEvent.AdEventType.AD_BREAK_FETCH_ERROR -> {
                logEvent("AD_BREAK_FETCH_ERROR ${adEvent.adData}")
                state = AdState.Error.from("Ad Break Fetch Error", stateMachine.adState)
            }
            AdEvent.AdEventType.CUEPOINTS_CHANGED -> logEvent("CUEPOINTS_CHANGED")
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> logEvent("CONTENT_PAUSE_REQUESTED")
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> logEvent("CONTENT_RESUME_REQUESTED")
            AdEvent.AdEventType.FIRST_QUARTILE -> logEvent("FIRST_QUARTILE")
            AdEvent.AdEventType.LOG -> logEvent("LOG")
            AdEvent.AdEventType.AD_BREAK_READY -> logEvent("AD_BREAK_READY")
            AdEvent.AdEventType.MIDPOINT -> logEvent("MIDPOINT")
            AdEvent.AdEventType.PAUSED -> {
                logEvent("PAUSED")
                state.isPlaying = false
            }
            AdEvent.AdEventType.RESUMED -> {
                logEvent("RESUMED")
                state.isPlaying = true
            }
            AdEvent.AdEventType.SKIPPABLE_STATE_CHANGED -> logEvent("SKIPPABLE_STATE_CHANGED")
            AdEvent.AdEventType.SKIPPED -> {
                logEvent("SKIPPED")
                state = AdState.Completed.from(stateMachine.adState)
            }
            AdEvent.AdEventType.STARTED -> {
                logEvent("STARTED")
                state = AdState.Ready.from(stateMachine.adState)
                state.isPlaying = true
            }
            AdEvent.AdEventType.TAPPED -> logEvent("TAPPED")
            AdEvent.AdEventType.ICON_TAPPED -> logEvent("ICON_TAPPED")
            AdEvent.AdEventType.THIRD_QUARTILE -> logEvent("THIRD_QUARTILE")
            AdEvent.AdEventType.LOADED -> logEvent("LOADED")
            AdEvent.AdEventType.COMPLETED -> {
                state = AdState.Completed.from(stateMachine.adState)
            }
            AdEvent.AdEventType.AD_PERIOD_STARTED -> logEvent("AD_PERIOD_STARTED")
            AdEvent.AdEventType.AD_PERIOD_ENDED -> logEvent("AD_PERIOD_ENDED")
            // This progress goes to stateMachine.adProgress, not into the emitted state, which
            // keeps the progress copied from the current state.
            AdEvent.AdEventType.AD_PROGRESS -> {
                stateMachine.adProgress = Progress().also {
                    it.type = "Ad"
                    it.position = stateMachine.playerManager.adPlayerManager.position
                    it.duration = stateMachine.playerManager.adPlayerManager.length
                    // Float division of position by duration: 5000 and 20000 give 0.25. A duration
                    // of zero gives Infinity, or NaN when position is zero too.
                    it.progress = (it.position.toFloat() / it.duration.toFloat())
                }
                state = AdState.Ready.from(stateMachine.adState)
                state.isPlaying = true
            }
            AdEvent.AdEventType.AD_BUFFERING -> {
                logEvent("AD_BUFFERING")
                state = AdState.Buffering.from(stateMachine.adState)
            }
            AdEvent.AdEventType.AD_BREAK_STARTED -> {
                logEvent("AD_BREAK_STARTED")
                state = AdState.Ready.from(stateMachine.adState)
            }
            AdEvent.AdEventType.AD_BREAK_ENDED -> {
                logEvent("AD_BREAK_ENDED")
                state = AdState.Completed.from(stateMachine.adState)
                state.isPlaying = false
            }
            AdEvent.AdEventType.ICON_FALLBACK_IMAGE_CLOSED -> logEvent("ICON_FALLBACK_IMAGE_CLOSED")
        }
        state.adEvent = adEvent.type.toString()
        emitState(state)
    }

    fun onAdErrorEvent(event: AdErrorEvent?) {
        // The reason falls back to "Unknown" when the event, its error or the error's message is
        // null.
        emitState(AdState.Error.from(event?.error?.localizedMessage ?: "Unknown" , stateMachine.adState.cloneState()))
    }

    fun onAdPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Only playback states 2 and 3 emit; any other value is ignored.
        when (playbackState) {
            // buffering
            2 -> {
                emitState(AdState.Buffering.from(stateMachine.adState.cloneState()))
            }
            // ready
            3 -> {
                emitState(
                    AdState.Ready.from(stateMachine.adState.cloneState()).also {
                        // Ready takes isPlaying from playWhenReady, so a ready player that is not
                        // set to play reports false.
                        it.isPlaying = playWhenReady
                    }
                )
            }
        }
    }

    /**
     * Prints only when an error is passed. No call in this class passes one, so those calls print
     * nothing.
     */
    fun logEvent(event: String, error: Exception? = null) {
        if (error != null) log("Event error: $event").also {
            error.printStackTrace()
        }
    }

    fun onAdStopped() {
        // Idle is built without from, so every field resets to its default: volume 1.0, not muted,
        // not playing and a newly constructed AdResponse.
        emitState(AdState.Idle())
    }

    fun onInsufficientConsentGiven() {
        emitState(
            AdState.Error.from("Insufficient Consent Given", stateMachine.adState.cloneState())
        )
    }
}
