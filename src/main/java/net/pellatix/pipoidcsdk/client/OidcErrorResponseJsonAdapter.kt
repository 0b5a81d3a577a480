/*
 * Moshi adapter that reads and writes OidcErrorResponse by hand. fromJson walks the object once
 * and matches each key against a fixed options list. It builds the result only after endObject, so
 * both fields must have been seen by then. toJson writes the two keys in a fixed order.
 */
package net.pellatix.pipoidcsdk.client

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OidcErrorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<OidcErrorResponse>() {
    /**
     * Index order matters: selectName returns 0 for error_description and 1 for error, and the
     * when branches below rely on that.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("error_description", "error")
    /**
     * One String adapter is shared by both fields; any null it returns is turned into an
     * unexpectedNull error below.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "description",
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(OidcErrorResponse)"
    }

    override fun fromJson(reader: JsonReader): OidcErrorResponse {
        reader.beginObject()
        var description: String? = null
        var error: String? = null
        while (reader.hasNext()) {
            // A result of -1 means the key is not in options; its name and value are skipped, so
            // extra fields are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null value fails at once. A repeated key overwrites the earlier value, so
                // the last one wins.
                0 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "description",
                    "error_description",
                    reader,
                )
                1 -> error = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "error",
                    "error",
                    reader,
                )
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and throws missingProperty; for example,
        // {"error":"x"} fails on description.
        return OidcErrorResponse(
            description = description ?: throw Util.missingProperty(
                "description",
                "error_description",
                reader,
            ),
            error = error ?: throw Util.missingProperty("error", "error", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: OidcErrorResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, with error_description first.
        writer.beginObject()
        writer.name("error_description")
        stringAdapter.toJson(writer, value.description)
        writer.name("error")
        stringAdapter.toJson(writer, value.error)
        writer.endObject()
    }
}
