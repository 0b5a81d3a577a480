/*
 * Converts Icons to and from a JSON object with the nullable string keys light and dark, using one
 * shared String adapter for both. Keys absent from the input are passed to the constructor as
 * null. Unknown keys are skipped together with their values.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class IconsJsonAdapter(moshi:Moshi)
    : JsonAdapter<Icons>() {
    private val options:JsonReader.Options = JsonReader.Options.of("light","dark")

    private val nullableStringAdapter:JsonAdapter<String?> = moshi.adapter(String::class.java,emptySet(),"light")

    override fun fromJson(reader:JsonReader):Icons {
        var light:String? = null
        var dark:String? = null
        reader.beginObject()
        while(reader.hasNext()) {
            // The index follows the order given to options, so 0 is light and 1 is dark. A
            // repeated key overwrites the earlier value.
            when(reader.selectName(options)) {
                -1->{
                    reader.skipName()
                    reader.skipValue()
                }
                0->{
                    light = this.nullableStringAdapter.fromJson(reader)
                }
                1->{
                    dark = this.nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return Icons(light,dark)
    }

    override fun toJson(writer:JsonWriter,value_:Icons?) {
        if(value_==null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("light")
        nullableStringAdapter.toJson(writer,value_.light)
        writer.name("dark")
        nullableStringAdapter.toJson(writer,value_.dark)
        writer.endObject()
    }

    override fun toString():String=
        buildString(27) {
            append("GeneratedJsonAdapter(").append("Icons")
            append(')')
        }
}
