package app.tracking3

import be.pellatix.tracking.base.model.TrackingEvent

/**
 * Picks the kind of event from the "method" parameter; any other method is sent as an
 * unstructured event.
 */
class TrackingEventFactory : ParamBuilder<Map<String, String>, TrackingEvent> {

    override fun build(parameters: Map<String, String>): TrackingEvent =
        when (parameters[METHOD]) {
            PAGE_VIEW -> TrackingEvent.PageView(parameters)
            STRUCTURED -> TrackingEvent.Structured(parameters)
            DEEP_LINK -> TrackingEvent.DeepLink(parameters)
            else -> TrackingEvent.Unstructured(parameters)
        }

    companion object {
        const val METHOD = "method"
        const val PAGE_VIEW = "trackPageView"
        const val STRUCTURED = "trackStructured"
        const val UNSTRUCTURED = "trackUnstructured"
        const val DEEP_LINK = "trackDeepLink"

        val instance = TrackingEventFactory()
    }
}
