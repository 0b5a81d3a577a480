/*
 * Converts a TemplatesResponse to and from a JSON object with four keys: reduced, tracking,
 * templates and auth. Each key has its own delegate adapter, taken from the Moshi instance at
 * construction. fromJson reads the keys in any order into nullable locals and builds the object
 * only after the whole JSON object is consumed, so a missing key or a JSON null fails with a
 * JsonDataException. toJson writes the same four keys in a fixed order.
 */
package com.pellatix.temptationsdk.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TemplatesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TemplatesResponse>() {
    /**
     * The position of each name here is what selectName returns, so it must match the when
     * branches in fromJson: 0 reduced, 1 tracking, 2 templates, 3 auth.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("reduced", "tracking", "templates", "auth")
    /**
     * The last argument names the field for error reporting, and the primitive boolean type is
     * used because reduced can never be null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "reduced")
    private val trackingAdapter: JsonAdapter<Tracking> =
        moshi.adapter(
            Tracking::class.java, emptySet(),
            "tracking"
        )
    private val arrayOfTemplateAdapter: JsonAdapter<Array<Template>> =
        moshi.adapter(Types.arrayOf(Template::class.java), emptySet(), "templates")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "auth")

    /**
     * The capacity 39 is the exact length of the result: 21 characters of prefix, 17 of the type
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("TemplatesResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): TemplatesResponse {
        var reduced: Boolean? = null
        var tracking: Tracking? = null
        var templates: Array<Template>? = null
        var auth: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last one wins, while an explicit
            // JSON null throws at once rather than waiting for the missing-property check.
            when (reader.selectName(options)) {
                0 -> reduced =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "reduced",
                        "reduced", reader
                    )

                1 -> tracking =
                    trackingAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tracking",
                        "tracking", reader
                    )

                2 -> templates =
                    arrayOfTemplateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "templates",
                        "templates", reader
                    )

                3 -> auth = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "auth",
                    "auth", reader
                )

                -1 -> {
                    // On -1 the unknown name is still unread, so both the name and its whole value
                    // are skipped; for example "extra": {"a": 1} is dropped entirely.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The required-field checks run only after endObject, so an absent key is reported once
        // the full object has been read, with the reader's path in the message.
        reader.endObject()
        return TemplatesResponse(
            reduced = reduced ?: throw Util.missingProperty(
                "reduced", "reduced",
                reader
            ),
            tracking = tracking ?: throw Util.missingProperty(
                "tracking", "tracking",
                reader
            ),
            templates = templates ?: throw Util.missingProperty(
                "templates", "templates",
                reader
            ),
            auth = auth ?: throw Util.missingProperty("auth", "auth", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TemplatesResponse?) {
        // A null value is rejected here, so a caller that has to write null must wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reduced")
        booleanAdapter.toJson(writer, value_.reduced)
        writer.name("tracking")
        trackingAdapter.toJson(writer, value_.tracking)
        writer.name("templates")
        arrayOfTemplateAdapter.toJson(writer, value_.templates)
        writer.name("auth")
        stringAdapter.toJson(writer, value_.auth)
        writer.endObject()
    }
}
