/*
 * Turns parameter maps and raw context strings into Snowplow self-describing payloads. When input
 * has no usable schema or fails to parse, it falls back to error entities from the shared
 * SnowplowErrorBuilder. toJson returns one serialized ContextObject string, and
 * toSelfDescribingJsons returns the entity list attached to a tracked event.
 */
package be.pellatix.tracking.snowplow

import be.pellatix.tracking.snowplow.SnowplowErrorBuilder.ErrorType
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson
import tracking.TrackingPayload
import kotlinx.serialization.json.Json
import org.json.JSONObject
import app.support.isEmpty
import app.support.toJsonElement

class SnowplowContextConverter(
    private val builder: SnowplowErrorBuilder
) {
    fun toJson(parameters: Map<String, Any?>): String {
        // A non-empty String under "schema" becomes the schema and every other entry becomes the
        // data, so {"schema":"s","a":1} gives schema "s" with data {"a":1}. A missing, empty or
        // non-String schema instead serializes the ContextConverterError object built from the
        // whole map.
        return Json.encodeToString(
            ContextObject.serializer(),
            (parameters["schema"] as? String)?.takeIf { it.isNotEmpty() }
                ?.let { schema ->
                    ContextObject(
                        schema = schema,
                        data = parameters
                            .filterNot { it.key == "schema" }
                            .toJsonElement()
                    )
                }
                ?: builder.build(
                    errorType = ErrorType.ContextConverterError,
                    originalData = parameters,
                )
                    .run {
                        ContextObject(
                            schema = this.schema,
                            data = this.content.toJsonElement()
                        )
                    }
        )
    }

    fun toSelfDescribingJsons(snowplowEvent: TrackingPayload): List<SelfDescribingJson> {
        return snowplowEvent.getContextValues()
            .mapNotNull {
                @Suppress("SwallowedException", "TooGenericExceptionCaught")
                try {
                    JSONObject(it).let { contextJson ->
                        val data = contextJson.optJSONObject("data")
                        // A missing schema fails even when there is no data to send
                        val schema = contextJson.getString("schema")
                        // A context whose data is absent or empty yields null, and mapNotNull
                        // drops it, so it adds no entity.
                        data?.takeIf { !it.isEmpty() }?.let {
                            SelfDescribingJson(
                                schema,
                                it
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Any failure, such as unparseable text or a missing schema, replaces only
                    // that context with a JsonParsingError entity carrying the event's method and
                    // parameters; the remaining contexts are still converted.
                    builder.build(
                        errorType = ErrorType.JsonParsingError,
                        method = snowplowEvent.getMethod(),
                        originalData = snowplowEvent.getParameters()
                    ).run { SelfDescribingJson(this.schema, this.content) }
                }
            }
    }
}
