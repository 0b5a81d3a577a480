/*
 * Reads and writes SearchText as a JSON object holding a single string under text. fromJson throws
 * on a null text value at once and on a missing one after the object closes, skipping all other
 * keys. toJson throws when given a null SearchText.
 */
package nl.pellatix.followables.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SearchTextJsonAdapter(moshi: Moshi) : JsonAdapter<SearchText>() {

    private val options: JsonReader.Options = JsonReader.Options.of("text")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

    /**
     * Capacity 32 is 21 for the prefix, 10 for the name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("SearchText").append(')')
    }

    override fun fromJson(reader: JsonReader): SearchText {
        var text: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch 0 is text, following the options order, and -1 marks any unknown key. A
            // repeated text key keeps the last value.
            when (reader.selectName(options)) {
                0 -> {
                    text = stringAdapter.fromJson(reader)
                    if (text == null) {
                        throw Util.unexpectedNull("text", "text", reader)
                    }
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // text is still null here only when the text key never appeared.
        if (text == null) {
            throw Util.missingProperty("text", "text", reader)
        }
        return SearchText(text)
    }

    override fun toJson(writer: JsonWriter, value: SearchText?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.endObject()
    }
}
