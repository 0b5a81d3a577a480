/*
 * Moshi adapter for RecommendationResponse, whose single crossPromotion key holds a list of
 * CrossPromotionBasic. fromJson records in a mask whether the key appeared. If it did, the primary
 * constructor gets the parsed value; otherwise a cached reflective constructor applies the
 * property default. toJson always writes the key.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecommendationResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RecommendationResponse>() {
    /**
     * Only crossPromotion is matched; every other key is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("crossPromotion")

    /**
     * A nullable list adapter, so an explicit JSON null is stored as null rather than rejected.
     */
    private val nullableListOfCrossPromotionBasicAdapter:
        JsonAdapter<List<CrossPromotionBasic>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                CrossPromotionBasic::class.java,
            ),
            emptySet(),
            "crossPromotion",
        )

    /**
     * Needed only when the key is absent, and cached after the first lookup.
     */
    @Volatile
    private var constructorRef:
        Constructor<RecommendationResponse>? =
        null

    override fun fromJson(reader: JsonReader): RecommendationResponse {
        var crossPromotion: List<CrossPromotionBasic>? = null
        // Stays -1 when the property is absent so the default is used.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    crossPromotion =
                        nullableListOfCrossPromotionBasicAdapter.fromJson(
                            reader,
                        )
                    // With one property the mask is simply set to -2, which is -1 with bit 0
                    // cleared; a repeated key sets the same value again.
                    mask0 = 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // -2 means the key was read, even if its value was null, so the primary constructor takes
        // that value as given.
        if (mask0 == -2) {
            return RecommendationResponse(
                crossPromotion =
                    crossPromotion,
            )
        } else {
            val localConstructor: Constructor<RecommendationResponse> =
                this.constructorRef
                    ?: RecommendationResponse::class.java.getDeclaredConstructor(
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also {
                        this.constructorRef = it
                    }
            // Reached only with mask -1, so the bit for crossPromotion is still set and the
            // constructor substitutes its default.
            return localConstructor.newInstance(
                crossPromotion,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RecommendationResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("crossPromotion")
        nullableListOfCrossPromotionBasicAdapter.toJson(
            writer,
            value_.crossPromotion,
        )
        writer.endObject()
    }

    /**
     * 44 is the exact length of the built string.
     */
    override fun toString(): String =
        buildString(
            44,
        ) {
            append("GeneratedJsonAdapter(").append("RecommendationResponse")
                .append(')')
        }
}
