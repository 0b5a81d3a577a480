/*
 * Converts a TemplatesResponseRaw to and from JSON using the same four keys and the same per-field
 * delegate adapters as the TemplatesResponse adapter. fromJson collects each field into a nullable
 * local, skips any unknown key, and constructs the object only after the closing brace, throwing a
 * JsonDataException for a null or absent field. toJson emits reduced, tracking, templates and auth
 * in that order and refuses a null value.
 */
package com.pellatix.temptationsdk.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TemplatesResponseRawJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TemplatesResponseRaw>() {
    /**
     * selectName returns the index of the matching name here, and that index picks the branch in
     * fromJson, so reordering this list means reordering those branches too.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("reduced", "tracking", "templates", "auth")
    /**
     * The final string argument is the field name used when reporting a failure.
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
     * 42 is the exact length of the result: 21 for the prefix, 20 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("TemplatesResponseRaw").append(')')
    }

    override fun fromJson(reader: JsonReader): TemplatesResponseRaw {
        var reduced: Boolean? = null
        var tracking: Tracking? = null
        var templates: Array<Template>? = null
        var auth: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, its later value replaces the earlier one; an explicit null
            // throws here, before the missing-property checks.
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
                    "auth", "auth", reader
                )

                -1 -> {
                    // selectName does not consume a name it cannot match, so the name must be
                    // skipped before its value, whatever that value's shape.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // A field that never appeared is still null here and throws, naming both the property and
        // the JSON key.
        reader.endObject()
        return TemplatesResponseRaw(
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

    override fun toJson(writer: JsonWriter, value_: TemplatesResponseRaw?) {
        if (value_ == null) {
            // Writing null is only possible through nullSafe(); without it this throws a
            // NullPointerException.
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
