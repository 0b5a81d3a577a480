/*
 * Moshi adapter that stores a Position as its name string. Reading passes the string to
 * Position.fromName, and writing emits value.name.
 */
package com.pellatix.temptationsdk.viewEngine.base

import com.pellatix.temptationsdk.data.model.Position
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

internal class PositionJsonAdapter {
    @FromJson
    fun fromJson(jsonReader: JsonReader): Position {
        // Moshi's nextString throws if the next token is not a string or number.
        val name = jsonReader.nextString()
        return Position.fromName(name)
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: Position) {
        writer.value(value.name)
    }
}
