/*
 * Holds one analytics event as mutable string fields that default to empty, plus a free-form
 * context map, and flattens them into a string-keyed map for emitting.
 */
package nl.garnolin.mcdpg.amalia.core.core.model

import java.io.Serializable

class AnalyticsEvent : Emittable, Serializable {

    companion object {
        const val TRACKER_CIM = "cim"
        const val TRACKER_SNOWPLOW = "snowplow"
    }

    var tracker: String = ""
    var eventCategory: String = ""
    var eventName: String = ""
    var eventLabel: String = ""
    var context: HashMap<String, Any?> = hashMapOf()

    /**
     * The context entry is the same map instance, not a copy, so later changes to context show
     * through any map returned here.
     */
    override fun toMap(): HashMap<String, Any> {
        return hashMapOf(
            "tracker" to tracker,
            "eventCategory" to eventCategory,
            "eventName" to eventName,
            "eventLabel" to eventLabel,
            "context" to context
        )
    }

    override fun toString(): String {
        return "AnalyticsEvent(" +
                "tracker='$tracker', " +
                "eventCategory = $eventCategory " +
                "eventName='$eventName', " +
                "eventLabel='$eventLabel', " +
                "context=$context)"
    }
}
