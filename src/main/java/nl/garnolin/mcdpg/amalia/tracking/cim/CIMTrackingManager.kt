/*
 * Sends CIM tracking calls for player ready and play events and reports each one to the state
 * machine as an AnalyticsEvent. sendEvent is the entry point: it does nothing unless CIM is
 * enabled, then picks onReady or onPlay by the event string. Each handler may log, then calls
 * CimTracker, then reports the event with the production info as context.
 */
package nl.garnolin.mcdpg.amalia.tracking.cim

import cim.CimTracker
import nl.garnolin.mcdpg.amalia.core.core.MCDPGConfiguration
import nl.garnolin.mcdpg.amalia.core.core.model.AnalyticsEvent
import nl.garnolin.mcdpg.amalia.model.ProductionInfo
import nl.garnolin.mcdpg.amalia.core.ext.log
import nl.garnolin.mcdpg.amalia.core.player.state.StateMachine

class CIMTrackingManager(
    val stateMachine: StateMachine
) {

    val logbook = hashMapOf<String, HashMap<String, Long>>()

    /**
     * Only spaces change, so "Late Night Show" becomes "Late_Night_Show", and tabs or other
     * characters stay as they are.
     */
    private fun String.normalise(): String = replace(" ", "_")

    private fun onPlay(productionInfo: ProductionInfo) {
        // A missing autoPlay option counts as false.
        val autoPlay = productionInfo.options.autoPlay ?: false
        val productionId = productionInfo.id

        if (MCDPGConfiguration.logAnalyticsEvents) {
            log("[CIMTrackingManager] Cim: ${CIMEventFactory.Event.ON_PLAY}")
        }

        CimTracker.sendPlay(mediaId = productionId, autoplay = autoPlay)

            stateMachine.onAnalyticsEvent(
                AnalyticsEvent().apply {
                    tracker = "cim"
                    eventCategory = "mc player video"
                    eventName = "OnPlay"
                    eventLabel = "CIM:${CIMEventFactory.Event.ON_PLAY}"
                    context = productionInfo.toMap()
                }
            )

    }

    private fun onReady(productionInfo: ProductionInfo) {
        val productionId = productionInfo.id
        // The fractional second is dropped, so 90,500 ms gives 90.
        val durationSeconds = (productionInfo.durationMs / 1000).toInt()
        val title = productionInfo.title.normalise()
        val live = productionInfo.live

        if (MCDPGConfiguration.logAnalyticsEvents) {
            log("[CIMTrackingManager] Cim: ${CIMEventFactory.Event.ON_READY}")
        }

        CimTracker.sendReady(
            mediaId = productionId,
            durationSeconds,
            title,
            live = live
        )

        stateMachine.onAnalyticsEvent(
            AnalyticsEvent().apply {
                tracker = "cim"
                eventCategory = "mc player video"
                eventName = "OnReady"
                eventLabel = "CIM:OnReady"
                context = productionInfo.toMap()
            }
        )
    }

    fun sendEvent(event: String, productionInfo: ProductionInfo) {
        // When CIM is disabled, neither CimTracker nor the state machine hears about the event.
        if (MCDPGConfiguration.cimEnabled) {
            // With no else branch, any other event string is ignored without a trace.
            when (event) {
                CIMEventFactory.Event.ON_READY -> onReady(productionInfo)
                CIMEventFactory.Event.ON_PLAY -> onPlay(productionInfo)
            }
        }
    }
}
