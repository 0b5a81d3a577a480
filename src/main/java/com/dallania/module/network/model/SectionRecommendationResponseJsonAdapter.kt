/*
 * Reads and writes SectionRecommendationResponse JSON that has a single recommendations key.
 * fromJson skips any other key. If recommendations was seen, it calls the one-argument constructor
 * directly, null value included. If not, it looks up the constructor that takes the mask once,
 * caches it in constructorRef, and passes the mask so that recommendations gets its declared
 * default. toJson always writes the key, even when its value is null.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SectionRecommendationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SectionRecommendationResponse>() {
    /**
     * Volatile makes a constructor cached by one thread visible to others; two threads that race
     * here may both look it up, which only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SectionRecommendationResponse>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("recommendations")

    private val nullableListOfSectionsRecommendationBasicAdapter: JsonAdapter<List<SectionsRecommendationBasic>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, SectionsRecommendationBasic::class.java),
            emptySet(),
            "recommendations"
        )

    override fun fromJson(reader: JsonReader): SectionRecommendationResponse {
        reader.beginObject()
        var recommendations: List<SectionsRecommendationBasic>? = null
        // Bit mask of constructor parameters that were absent from the JSON
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    recommendations = nullableListOfSectionsRecommendationBasicAdapter.fromJson(reader)
                    // -2 is -1 with bit 0 cleared, marking parameter 0 as present even when the
                    // JSON value was null.
                    mask = -2
                }
            }
        }
        reader.endObject()
        if (mask == -2) {
            return SectionRecommendationResponse(recommendations)
        }
        // Use the synthetic defaults constructor so absent parameters get their default values
        val localConstructor: Constructor<SectionRecommendationResponse> = this.constructorRef
            ?: SectionRecommendationResponse::class.java
                .getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // With mask -1, bit 0 is set, so the constructor ignores the null passed for
        // recommendations and uses its default; the trailing null fills the marker parameter.
        return localConstructor.newInstance(recommendations, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: SectionRecommendationResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("recommendations")
        nullableListOfSectionsRecommendationBasicAdapter.toJson(writer, value_.recommendations)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(51).append("GeneratedJsonAdapter(").append("SectionRecommendationResponse").append(')')
            .toString()
}
