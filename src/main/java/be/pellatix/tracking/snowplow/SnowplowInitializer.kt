/*
 * Hands tracker creation to a SnowplowTrackerFactory, which by default is built from the consent
 * source and app-set info and may be replaced through the constructor.
 */
package be.pellatix.tracking.snowplow

import android.content.Context
import app.support.AppSetInfo
import app.tracking.consent.TrackingConsentSource
import app.tracking2.TrackingResponseListener
import be.pellatix.tracking.config.TrackingConfig

/**
 * Creates the Snowplow tracker for a Snowplow config.
 */
class SnowplowInitializer(
    consentReader: TrackingConsentSource,
    appSetIdProvider: AppSetInfo,
    private val trackerFactory: SnowplowTrackerFactory = SnowplowTrackerFactory(consentReader, appSetIdProvider)
) {
    /**
     * Returns whatever tracker the factory makes; responseListener may be null.
     */
    fun initialize(
        context: Context,
        config: TrackingConfig.Snowplow,
        responseListener: TrackingResponseListener?
    ): SnowplowTracker = trackerFactory.createTracker(context, config, responseListener)
}
