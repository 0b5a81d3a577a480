/*
 * Reads and writes AuthorizeResponse as a JSON object with one required string field, "code", and
 * hands the string value to an adapter taken from the given Moshi instance. Reading skips unknown
 * fields and fails when "code" is null or absent.
 */
package net.pellatix.pipoidcsdk.client

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthorizeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AuthorizeResponse>() {
    /**
     * Index 0 here is the branch in fromJson that reads "code".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "code")
    override fun toString(): String {
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("AuthorizeResponse").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): AuthorizeResponse {
        reader.beginObject()
        var code: String? = null
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options, so that name and its value are
            // skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    // If "code" appears twice, the later value overwrites the earlier one.
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                    continue
                }
            }
        }
        reader.endObject()
        // This check runs only after the whole object is consumed, so an absent field is told
        // apart from an explicit null.
        if (code == null) {
            throw Util.missingProperty("code", "code", reader)
        }
        return AuthorizeResponse(code)
    }

    override fun toJson(writer: JsonWriter, value: AuthorizeResponse?) {
        // A null value cannot be written, because toJson always emits an object.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}
