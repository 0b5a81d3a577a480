package app.tracking2

import android.content.Context
import app.support.AppSetInfo
import app.tracking.consent.TrackingConsentSource
import be.pellatix.tracking.base.model.TrackingEvent
import be.pellatix.tracking.config.TrackingConfig
import be.pellatix.tracking.snowplow.SnowplowInitializer
import be.pellatix.tracking.snowplow.SnowplowTracker
import tracking.TrackingPayload.PayloadFactory

/**
 * Manager to handle tracking configuration using a [TrackingConfig] and [TrackingEvent]
 * The [trackingConfigs] make it possible to send a [TrackingEvent] to different tracking
 * providers.
 */
class TrackingManager(
    applicationContext: Context,
    trackingConfigs: List<TrackingConfig>,
    responseListener: TrackingResponseListener?,
    private val appSetIdProvider: AppSetInfo,
    private val consentReader: TrackingConsentSource,
    snowPlowInitializer: SnowplowInitializer = SnowplowInitializer(
        consentReader,
        appSetIdProvider
    ),
    private val snowplowEventCreator: PayloadFactory = PayloadFactory
) {

    /**
     * Only the first Snowplow config in the list is used and any later ones are ignored. Without
     * one, no tracker is ever created.
     */
    private val snowplowConfig = trackingConfigs.filterIsInstance<TrackingConfig.Snowplow>().firstOrNull()
    /**
     * Assigned only in init. It stays null without a Snowplow config, so sendParameters returns
     * null and trackEvent sends nothing.
     */
    private var snowplowTracker: SnowplowTracker? = null

    init {
        // Initialise snowplow if we have a snowplow-config
        snowplowConfig?.let {
            // Runs once, at construction, so the tracker is fixed for the lifetime of this
            // instance.
            snowplowTracker = snowPlowInitializer.initialize(applicationContext, it, responseListener)
        }
    }


    /**
     * Hands the [parameters] to the snowplow tracker; returns null when no snowplow-config was given.
     */
    fun sendParameters(parameters: Map<String, Any>): String? {
        return snowplowTracker?.sendParameters(parameters)
    }

    /**
     * Reads the tracking event-fields and sends them to the following configs:
     * - Snowplow
     */
    fun trackEvent(trackingEvent: TrackingEvent) {
        // Nothing is built without a Snowplow config. The payload is still built before the
        // null-safe track call.
        snowplowConfig?.let { snowplowConfig ->
            val payload = snowplowEventCreator.create(trackingEvent, snowplowConfig)
            snowplowTracker?.track(payload)
        }
    }

    /**
     * Uses the default Snowplow initializer and PayloadFactory. Call the constructor directly to
     * substitute either of them.
     */
    companion object Factory {
        fun create(
            applicationContext: Context,
            trackingConfigs: List<TrackingConfig>,
            responseListener: TrackingResponseListener?,
            appSetIdProvider: AppSetInfo,
            consentReader: TrackingConsentSource
        ) = TrackingManager(
            applicationContext,
            trackingConfigs,
            responseListener,
            appSetIdProvider,
            consentReader
        )
    }

}
