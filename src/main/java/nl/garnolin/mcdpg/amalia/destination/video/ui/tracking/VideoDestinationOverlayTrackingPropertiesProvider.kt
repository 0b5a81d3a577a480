package nl.garnolin.mcdpg.amalia.destination.video.ui.tracking

import nl.garnolin.mcdpg.amalia.monitoring.generic.Monitor
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import tracking.TrackerProperties

/**
 * The tracking properties of the production overlay's player session, set from the [AmaliaSdkSettings] when the
 * overlay opens: the reader's login state, and the brand and product when the settings hold them (their absence is
 * reported to the monitor). The reader may sign in while the overlay is open (through a production's auth gate), so
 * the login state is written anew when it closes, for the players that follow.
 */
internal class VideoDestinationOverlayTrackingPropertiesProvider(
    private val trackerProperties: TrackerProperties,
    private val monitor: Monitor,
    private val sdkSettings: AmaliaSdkSettings,
) {
    fun onInit() {
        val trackingSettings = sdkSettings.tracking
        trackerProperties.addSessionBooleanProperty(LOGGED_IN, trackingSettings.isLoggedInProvider())
        val properties = trackingSettings.trackingProperties
        if (properties != null) {
            trackerProperties.addSessionStringProperty(BRAND_SHORT, properties.brandShort)
            trackerProperties.addSessionStringProperty(PRODUCT, properties.product)
        } else {
            monitor.sendException(IllegalStateException("No tracking properties for the video destination overlay"))
        }
    }

    fun onCleared() {
        trackerProperties.addSessionBooleanProperty(LOGGED_IN, sdkSettings.tracking.isLoggedInProvider())
    }

    private companion object {
        const val LOGGED_IN = "loggedIn"
        const val BRAND_SHORT = "brandShort"
        const val PRODUCT = "product"
    }
}
