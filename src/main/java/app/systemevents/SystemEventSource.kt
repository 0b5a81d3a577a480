/*
 * Funnels crash, exit and launch events from an AppStateTracker and an AppCrashHandler into one
 * listener. start connects the sources to private handlers, and each handler passes its event on
 * unchanged to whatever listener is set when the event arrives. So setListener works whether it is
 * called before or after start.
 */
package app.systemevents

import app.lorrovia.model.EventParams

class SystemEventSource(private val appStateChanged: AppStateTracker, private val appCrashed: AppCrashHandler) {

    fun start() {
        appCrashed.setEventListener { systemEventData: EventParams -> onAppCrashed(systemEventData) }
        appStateChanged.setExitListener { systemEventData: EventParams -> onAppExit(systemEventData) }
        appStateChanged.setLaunchListener { systemEventData: EventParams -> onAppLaunch(systemEventData) }
    }

    private var listener: ((EventParams) -> Unit)? = null

    fun setListener(block: (EventParams) -> Unit) {
        listener = block
    }

    private fun onAppCrashed(systemEventData: EventParams) {
        listener?.invoke(systemEventData)
    }

    private fun onAppExit(systemEventData: EventParams) {
        listener?.invoke(systemEventData)
    }

    private fun onAppLaunch(systemEventData: EventParams) {
        listener?.invoke(systemEventData)
    }

}
