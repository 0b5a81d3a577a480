/*
 * Reads and writes one recommendation swimlane object with a required header and a required
 * teasers list. fromJson gathers both fields while it walks the object and builds the value after
 * the object ends. toJson writes header and then teasers.
 */
package nl.pellatix.recommendations.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 *  ```kotlin
 *  // an example of the JSON that this class maps
 *  "swimlanes": [
 *      {
 *          "header": {...},
 *          "teasers": [...]
 *      },
 *  ]
 *  ```
 * */
class RecommendationSwimlaneJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RecommendationSwimlane>() {
    /**
     * selectName indexes follow this order: 0 is header and 1 is teasers.
     */
    private val options = JsonReader.Options.of(
        "header",
        "teasers",
    )

    private val viewTextAdapter = moshi.adapter<ViewText>(ViewText::class.java, emptySet(), "header")
    /**
     * Built from the parameterized List<Teaser> type so that Moshi resolves an adapter for each
     * Teaser element.
     */
    private val listOfTeaserAdapter =
        moshi.adapter<List<Teaser>>(
            Types.newParameterizedType(List::class.java, Teaser::class.java),
            emptySet(),
            "teasers",
        )

    override fun fromJson(reader: JsonReader): RecommendationSwimlane {
        var header: ViewText? = null
        var teasers: List<Teaser>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> header = viewTextAdapter.fromJson(reader) ?: throw Util.unexpectedNull("header", "header", reader)
                // A JSON null list fails here with unexpectedNull, while an empty array is
                // accepted as an empty list. A repeated key overwrites the earlier value.
                1 -> teasers = listOfTeaserAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teasers", "teasers", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped along with their whole value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared fails with missingProperty, and header is checked before
        // teasers.
        return RecommendationSwimlane(
            header = header ?: throw Util.missingProperty("header", "header", reader),
            teasers = teasers ?: throw Util.missingProperty("teasers", "teasers", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: RecommendationSwimlane?) {
        // A null RecommendationSwimlane cannot be written. Callers that need null output must wrap
        // this adapter with nullSafe.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("header")
        viewTextAdapter.toJson(writer, value.header)
        writer.name("teasers")
        listOfTeaserAdapter.toJson(writer, value.teasers)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(RecommendationSwimlane)"
}
