package events

import com.pritefen.MainApplication

/**
 * Tells the React Native side of the app about what changed on a native screen: each event goes to
 * its listeners through the application's React Native host (dropped while the host is not running).
 */
class DeepLinkRouter {

    fun sendEvent(eventName: String) {
        MainApplication.getInstance().sendEvent(eventName, emptyList())
    }
}
