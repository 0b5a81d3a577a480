/*
 * Turns the JSON that pages send into a TrackingEvent, flattening the params object to Kotlin
 * values. It requires eventName. Arrays are stored as their JSON text, booleans, numbers and
 * strings as themselves, and nested objects or JSON nulls as null.
 */
package com.pritefen.webview

import androidx.annotation.Keep
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * [JsonDeserializer] custom implementation to handle complex analytics events
 */
@Keep
internal class TrackingEventDeserializer : JsonDeserializer<TrackingEvent> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): TrackingEvent {
        // Throws when the payload is not a JSON object.
        val jsonObject = json.asJsonObject
        // Throws if eventName is missing or is not a primitive. A missing params object leaves
        // the map empty.
        val eventName = jsonObject.get("eventName").asString
        val params = jsonObject.getAsJsonObject("params")
        val paramsMap = hashMapOf<String, Any?>()
        params?.entrySet()?.forEach {
            paramsMap[it.key] = when {
                // An array such as [1,"a"] is kept as the string "[1,\"a\"]", not as a list.
                it.value.isJsonArray -> it.value.toString()
                it.value.isJsonPrimitive -> {
                    val primitive = it.value.asJsonPrimitive
                    when {
                        primitive.isBoolean -> primitive.asBoolean
                        primitive.isNumber -> primitive.asNumber
                        primitive.isString -> primitive.asString
                        else -> null
                    }
                }
                else -> null
            }
        }
        return TrackingEvent(eventName, paramsMap)
    }
}
