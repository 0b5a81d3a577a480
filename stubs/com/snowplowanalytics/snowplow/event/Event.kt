// Stand-in for the Snowplow Android tracker (its v2+ API is not served): the events the tracker sends, each with its entities.
package com.snowplowanalytics.snowplow.event

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

abstract class Event {
    val entities = mutableListOf<SelfDescribingJson>()

    fun entities(entities: List<SelfDescribingJson>): Event = apply { this.entities.addAll(entities) }

    /** The event's own fields in the tracker protocol. */
    internal abstract fun payload(): Map<String, Any?>
}

class Structured(val category: String, val action: String) : Event() {
    var label: String? = null
    var property: String? = null
    var value: Double? = null

    override fun payload() = mapOf("e" to "se", "se_ca" to category, "se_ac" to action, "se_la" to label, "se_pr" to property, "se_va" to value)
}

open class SelfDescribing(val schema: String, val data: Map<String, Any?>) : Event() {
    override fun payload() = mapOf("e" to "ue", "ue_pr" to SelfDescribingJson(schema, data).toJson())
}

class ScreenView(val name: String) : Event() {
    var type: String? = null

    /**
     * Sends only name and type. The Snowplow tracker's ScreenView also fills in the screen id,
     * which this schema requires.
     */
    override fun payload() = mapOf("e" to "ue", "ue_pr" to SelfDescribingJson(SCHEMA, mapOf("name" to name, "type" to type)).toJson())

    companion object {
        const val SCHEMA = "iglu:com.snowplowanalytics.mobile/screen_view/jsonschema/1-0-0"
    }
}

class DeepLinkReceived(val url: String) : Event() {
    var referrer: String? = null

    fun referrer(referrer: String?) = apply { this.referrer = referrer }

    override fun payload() = mapOf("e" to "ue", "ue_pr" to SelfDescribingJson(SCHEMA, mapOf("url" to url, "referrer" to referrer)).toJson())

    companion object {
        const val SCHEMA = "iglu:com.snowplowanalytics.mobile/deep_link_received/jsonschema/1-0-0"
    }
}
