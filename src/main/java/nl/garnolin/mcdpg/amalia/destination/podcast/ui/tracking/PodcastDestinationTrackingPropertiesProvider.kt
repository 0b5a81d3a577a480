/*
 * Pushes session-wide tracker properties from the SDK tracking settings when onInit runs. The
 * logged-in flag is always set, while brand and product strings are set only when the settings
 * carry tracking properties. When they are absent, an exception is reported to the monitor instead
 * of being thrown.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.tracking

import nl.garnolin.mcdpg.amalia.monitoring.generic.Monitor
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import tracking.TrackerProperties

/**
 * Initializes the tracking properties from the [AmaliaSdkSettings].
 */
class PodcastDestinationTrackingPropertiesProvider(
    private val trackerProperties: TrackerProperties,
    private val monitor: Monitor,
    private val sdkSettings: AmaliaSdkSettings,
) {

    companion object {
        /**
         * Keys under which the session properties are stored in the tracker.
         */
        object Property {
            const val LOGGED_IN = "loggedIn"
            const val BRAND_SHORT = "brandShort"
            const val PRODUCT = "product"
        }
    }

    fun onInit() {
        sdkSettings.tracking.let { trackingSettings ->

            trackerProperties.addSessionBooleanProperty(Property.LOGGED_IN, trackingSettings.isLoggedInProvider())

            val amaliaTrackerProperties = trackingSettings.trackingProperties
            if (amaliaTrackerProperties != null) {
                trackerProperties.addSessionStringProperty(Property.BRAND_SHORT, amaliaTrackerProperties.brandShort)
                trackerProperties.addSessionStringProperty(Property.PRODUCT, amaliaTrackerProperties.product)
            } else {
                // The exception is only reported, not thrown, so initialization finishes with just
                // the logged-in flag set.
                monitor.sendException(AmaliaMissingTrackingPropertiesException())
            }
        }
    }

    class AmaliaMissingTrackingPropertiesException : IllegalStateException()
}
