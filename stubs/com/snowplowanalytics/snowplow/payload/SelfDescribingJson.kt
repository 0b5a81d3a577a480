// Stand-in for the Snowplow Android tracker (its v2+ API is not served): data with the schema that describes it.
package com.snowplowanalytics.snowplow.payload

import org.json.JSONObject

class SelfDescribingJson(val schema: String, val data: Any?) {

    fun toJson(): JSONObject = JSONObject()
        .put("schema", schema)
        .put("data", if (data is Map<*, *>) JSONObject(data) else data ?: JSONObject.NULL)
}
