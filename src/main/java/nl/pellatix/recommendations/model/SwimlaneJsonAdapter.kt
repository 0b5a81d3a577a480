/*
 * Reads and writes Swimlane values through a polymorphic adapter keyed on the JSON "type" field.
 * fromJson and toJson only delegate to it, so the label-to-subtype table below decides which
 * concrete class each object becomes.
 */
package nl.pellatix.recommendations.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

class SwimlaneJsonAdapter(moshi: Moshi) : JsonAdapter<Swimlane>() {

    @Suppress("UNCHECKED_CAST")
    private val runtimeAdapter = PolymorphicJsonAdapterFactory.of(Swimlane::class.java, "type")
        .withSubtype(RecommendationSwimlane::class.java, "ArticleRecommendations")
        .withSubtype(PromotionSwimlane::class.java, "FollowableRecommendations")
        .create(Swimlane::class.java, emptySet(), moshi) as JsonAdapter<Swimlane>

    override fun fromJson(reader: JsonReader): Swimlane? {
        return runtimeAdapter.fromJson(reader)
    }

    override fun toJson(writer: JsonWriter, value: Swimlane?) {
        runtimeAdapter.toJson(writer, value)
    }
}
