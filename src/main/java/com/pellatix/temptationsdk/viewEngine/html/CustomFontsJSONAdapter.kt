/*
 * Moshi adapter that writes a map of font names to URL lists as a JSON object. Each URL is wrapped
 * in its own object, so {"A": ["u1"]} becomes {"A":[{"url":"u1"}]}.
 */
package com.pellatix.temptationsdk.viewEngine.html

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

internal class CustomFontsJSONAdapter {
    @ToJson
    private fun toJson(writer: JsonWriter, fonts: Map<String, List<String>>) {
        writer.beginObject()
        for ((key, value) in fonts) {
            writer.name(key)
            writer.beginArray()
            for (url in value) {
                writer.beginObject()
                writer.name("url")
                writer.value(url)
                writer.endObject()
            }
            writer.endArray()
        }
        writer.endObject()
    }
}
