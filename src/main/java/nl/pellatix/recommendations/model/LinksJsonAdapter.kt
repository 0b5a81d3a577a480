/*
 * Reads and writes the JSON object holding four links, self, swimlanes, brands and stylesheet, as
 * a Links value, and passes each one to a single shared Link adapter. fromJson first gathers each
 * field into a local while it walks the object. It builds Links only after the closing brace, so
 * every key must be present and none may be null. toJson writes the same four keys in a fixed
 * order.
 */
package nl.pellatix.recommendations.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import nl.pellatix.core.model.Link

/**
 * ```kotlin
 * // An example of the JSON that this class maps
 *  "links": {
 *      "self": {...},
 *      "swimlanes": {...},
 *      "brands": {...},
 *      "stylesheet": {...}
 *  }
 * ```
 * */
class LinksJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Links>() {
    /**
     * selectName returns the index of the matched name in this list, so cases 0 to 3 in fromJson
     * must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "self",
        "swimlanes",
        "brands",
        "stylesheet",
    )

    private val linkAdapter = moshi.adapter<Link>(Link::class.java, emptySet(), "self")

    override fun fromJson(reader: JsonReader): Links {
        var self: Link? = null
        var swimlanes: Link? = null
        var brands: Link? = null
        var stylesheet: Link? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key sent as JSON null fails right here with unexpectedNull. A repeated key
                // just overwrites the earlier value.
                0 -> self = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self", "self", reader)
                1 -> swimlanes = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("swimlanes", "swimlanes", reader)
                2 -> brands = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brands", "brands", reader)
                3 -> stylesheet = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stylesheet", "stylesheet", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unknown key is dropped together with its whole value, nested or not, so
                    // extra fields do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Any key never seen leaves its local null and fails with missingProperty. The checks run
        // in the order self, swimlanes, brands, stylesheet.
        return Links(
            self = self ?: throw Util.missingProperty("self", "self", reader),
            swimlanes = swimlanes ?: throw Util.missingProperty("swimlanes", "swimlanes", reader),
            brands = brands ?: throw Util.missingProperty("brands", "brands", reader),
            stylesheet = stylesheet ?: throw Util.missingProperty("stylesheet", "stylesheet", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: Links?) {
        // A null Links cannot be written. Callers that need null output must wrap this adapter
        // with nullSafe.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("self")
        linkAdapter.toJson(writer, value.self)
        writer.name("swimlanes")
        linkAdapter.toJson(writer, value.swimlanes)
        writer.name("brands")
        linkAdapter.toJson(writer, value.brands)
        writer.name("stylesheet")
        linkAdapter.toJson(writer, value.stylesheet)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(Links)"
}
