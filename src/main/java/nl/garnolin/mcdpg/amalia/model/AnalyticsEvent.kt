package nl.garnolin.mcdpg.amalia.model

import nl.garnolin.mcdpg.amalia.core.core.model.Emittable

class AnalyticsEvent : Emittable, Serializable {
    companion object {
        const val TRACKER_SNOWPLOW = "snowplow"
    }
    var tracker: String = ""
    var eventCategory: String = ""
    var eventName: String = ""
    var eventLabel: String = ""
    var context: HashMap<String, Any?> = hashMapOf()

    /**
     * context goes in as the same map, not a copy, so later edits to it show through in the
     * returned map.
     */
    override fun toMap(): HashMap<String, Any?> = hashMapOf(
        "tracker" to tracker,
        "eventCategory" to eventCategory,
        "eventName" to eventName,
        "eventLabel" to eventLabel,
        "context" to context,
    )

    override fun toString(): String = "AnalyticsEvent(tracker='$tracker', eventCategory = $eventCategory eventName='$eventName', eventLabel='$eventLabel', context=$context)"
}
