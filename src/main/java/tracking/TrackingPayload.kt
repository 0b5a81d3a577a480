/*
 * Base for the four tracking payload kinds, with PayloadFactory turning each TrackingEvent variant
 * into the matching payload built from its parameters and the Snowplow config.
 */
package tracking

import be.pellatix.tracking.base.model.TrackingEvent
import be.pellatix.tracking.config.TrackingConfig

sealed class TrackingPayload {
    abstract fun getParameters(): Map<String, Any>
    /**
     * Throws if the method key is absent or its value is not a String.
     */
    fun getMethod(): String = getParameters()["method"] as String
    /**
     * Matches keys that contain Context anywhere, case-sensitively, and drops non-String values:
     * {userContext=a, adContext=5} gives [a].
     */
    fun getContextValues(): List<String> = getParameters().filterKeys { it.contains(context) }.mapNotNull { it.value as? String }

    companion object {
        internal const val context = "Context"
    }

    object PayloadFactory {
        fun create(
            trackingEvent: TrackingEvent,
            snowplowConfig: TrackingConfig.Snowplow,
        ): TrackingPayload =
            when (trackingEvent) {
                is TrackingEvent.PageView -> PageViewEvent(trackingEvent.parameters, snowplowConfig)
                is TrackingEvent.Structured -> StructuredEvent(trackingEvent.parameters, snowplowConfig)
                is TrackingEvent.Unstructured -> UnstructuredEvent(trackingEvent.parameters, snowplowConfig)
                is TrackingEvent.DeepLink -> DeepLinkEvent(trackingEvent.parameters, snowplowConfig)
            }
    }
}
