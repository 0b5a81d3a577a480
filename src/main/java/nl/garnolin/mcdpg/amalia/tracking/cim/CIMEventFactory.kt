/*
 * Event names that CIMTrackingManager.sendEvent matches to pick a CIM call.
 */
package nl.garnolin.mcdpg.amalia.tracking.cim

object CIMEventFactory {
    object Event {
        const val ON_READY = "onReady"
        const val ON_PLAY = "onPlay"
    }
}
