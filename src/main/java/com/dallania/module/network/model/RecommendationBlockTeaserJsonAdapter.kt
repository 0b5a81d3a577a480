/*
 * Moshi adapter for RecommendationBlockTeaser that reads the title and subtitle keys, skips any
 * others and records in a bit mask which keys were present. When both are present it calls the
 * primary constructor; otherwise a cached reflective defaults constructor fills in the missing
 * ones.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecommendationBlockTeaserJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RecommendationBlockTeaser>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "title",
            "subtitle",
        )

    /**
     * One adapter serves both fields and lets JSON null through, so an explicit null is kept as
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title",
        )

    /**
     * Resolved when the first object with a missing key is read, and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<RecommendationBlockTeaser>? = null

    override fun fromJson(reader: JsonReader): RecommendationBlockTeaser {
        var title: String? = null
        var subtitle: String? = null
        // Each property read clears its bit; set bits mark properties left to their defaults.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x01.inv()
                }
                1 -> {
                    subtitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x02.inv()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, meaning both keys were read.
        if (mask0 == -4) {
            return RecommendationBlockTeaser(title, subtitle)
        } else {
            val localConstructor: Constructor<RecommendationBlockTeaser> =
                this.constructorRef
                    ?: RecommendationBlockTeaser::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // With only title present the mask is -2, so the constructor keeps title and gives
            // subtitle its default.
            return localConstructor.newInstance(title, subtitle, mask0, null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RecommendationBlockTeaser?,
    ) {
        // Throws instead of writing null; callers that need nullable output wrap the adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.endObject()
    }

    /**
     * 47 is the exact length of the resulting string.
     */
    override fun toString(): String =
        buildString(47) {
            append("GeneratedJsonAdapter(").append("RecommendationBlockTeaser")
                .append(')')
        }
}
