/*
 * Converts each app tracking payload into the matching Snowplow event, attaches context entities
 * and hands the event to the TrackerController. track dispatches on the payload type, and each
 * per-type method builds its event, calls buildEntities, then calls sendEvent. sendEvent refreshes
 * the app id from current consent before tracking, then notifies the optional listener. The error
 * builder and context converter default to instances that share the configured tracking error
 * schema.
 */
package be.pellatix.tracking.snowplow

import be.pellatix.tracking.base.model.TrackingResponse
import be.pellatix.tracking.config.TrackingConfig
import be.pellatix.tracking.snowplow.SnowplowErrorBuilder.ErrorType
import com.snowplowanalytics.snowplow.controller.TrackerController
import com.snowplowanalytics.snowplow.event.DeepLinkReceived
import com.snowplowanalytics.snowplow.event.Event
import com.snowplowanalytics.snowplow.event.ScreenView
import com.snowplowanalytics.snowplow.event.SelfDescribing
import com.snowplowanalytics.snowplow.event.Structured
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson
import app.tracking.consent.TrackingConsentSource
import app.tracking3.ConsentJsonBuilder
import tracking.DeepLinkEvent
import tracking.PageViewEvent
import tracking.StructuredEvent
import tracking.TrackingPayload
import tracking.UnstructuredEvent
import app.tracking2.TrackingResponseListener

/**
 * Sends tracking events through the Snowplow tracker
 */
class SnowplowTracker(
    private val tracker: TrackerController,
    private val snowplowConfig: TrackingConfig.Snowplow,
    private val consentReader: TrackingConsentSource,
    private val responseListener: TrackingResponseListener?,
    private val snowplowErrorBuilder: SnowplowErrorBuilder = SnowplowErrorBuilder(snowplowConfig.schema.trackingError),
    private val snowplowContextConverter: SnowplowContextConverter = SnowplowContextConverter(snowplowErrorBuilder),
    private val consentEventBuilder: ConsentJsonBuilder = ConsentJsonBuilder.instance,
) {

    private fun buildEntities(
        event: TrackingPayload,
    ): List<SelfDescribingJson> {
        // Entities are added in this order: the user context for structured events with a
        // non-empty parameter map, then the payload's converted contexts, then the consent entity,
        // which is always added last.
        return buildList {
            if (event is StructuredEvent) {
                event.gigyaParameters
                    .takeIf { it.isNotEmpty() }
                    ?.let {
                    SelfDescribingJson(
                        snowplowConfig.schema.userContext,
                        it
                    )
                }
                    ?.let { add(it) }
            }
            addAll(snowplowContextConverter.toSelfDescribingJsons(event))
            add(consentEventBuilder.buildConsentJson(consentReader, snowplowConfig))
        }
    }

    private fun sendEvent(event: Event, eventType: TrackingResponse) {
        // The app id is recomputed before every event, so a consent change since the previous
        // event takes effect on the next one.
        tracker.appId = getAppId(consentReader.hasCustomPermission(), snowplowConfig)

        tracker.track(event)
        responseListener?.onResponse(eventType)
    }

    private fun DeepLinkEvent.trackDeepLink() {
        // An empty URL sends a DeepLinkError self-describing event instead, with no entities, and
        // reports EmptyDeepLinkUrl to the listener.
        if (deepLinkUrl.isNotEmpty()) {
            DeepLinkReceived(deepLinkUrl)
                .referrer(referrerUrl)
                .apply {
                    entities(buildEntities(this@trackDeepLink))
                    sendEvent(this, TrackingResponse.Info.DeepLinkEventTracked)
                }
        } else {
            snowplowErrorBuilder
                .build(
                    errorType = ErrorType.DeepLinkError,
                    method = getMethod(),
                    originalData = getParameters(),
                )
                .run {
                    sendEvent(
                        SelfDescribing(this.schema, this.content),
                        TrackingResponse.Failure.EmptyDeepLinkUrl()
                    )
                }
        }
    }

    private fun PageViewEvent.trackScreenView() {
        ScreenView(screenName).apply {
            type = urlName
            entities(buildEntities(this@trackScreenView))
            sendEvent(this, TrackingResponse.Info.PageViewTracked)
        }
    }

    private fun StructuredEvent.trackStructured() {
        // Label, property and value are copied from the payload onto the Snowplow event; the
        // this@trackStructured qualifier is needed because the event has members with the same
        // names.
        Structured(category, action).apply {
            label = this@trackStructured.label
            property = this@trackStructured.property
            value = this@trackStructured.value
            entities(buildEntities(this@trackStructured))
            sendEvent(this, TrackingResponse.Info.StructuredEventTracked)
        }
    }

    private fun UnstructuredEvent.trackUnstructured() {
        SelfDescribing(schemaError, payload).apply {
            entities(buildEntities(this@trackUnstructured))
            sendEvent(this, TrackingResponse.Info.UnstructuredEventTracked)
        }
    }

    /**
     * Only serializes parameters through the context converter; nothing is sent to the tracker
     * here.
     */
    fun sendParameters(parameters: Map<String, Any?>): String {
        return snowplowContextConverter.toJson(parameters)
    }

    fun track(event: TrackingPayload) {
        // Payload types not listed here are ignored, with no event and no listener call.
        when (event) {
            is PageViewEvent -> event.trackScreenView()
            is StructuredEvent -> event.trackStructured()
            is UnstructuredEvent -> event.trackUnstructured()
            is DeepLinkEvent -> event.trackDeepLink()
        }
    }

    companion object {
        fun getAppId(
            snowplowAllowed: Boolean,
            config: TrackingConfig.Snowplow
        ) =
            config.trackerConfiguration.let {
                // Without custom permission the anonymous suffix is appended, for example
                // appIdAndroid "shop" with suffix "-anon" gives "shop-anon"; with permission the
                // id stays "shop".
                it.appIdAndroid + if (!snowplowAllowed) it.anonymousSuffix else ""
            }
    }
}
