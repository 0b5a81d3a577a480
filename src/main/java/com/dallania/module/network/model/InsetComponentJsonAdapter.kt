/*
 * Reads and writes InsetComponent as a JSON object with the keys "components" and "id". fromJson
 * matches each name by index against options and hands the value to a nested adapter, resolved
 * once from the given Moshi. It builds the instance after endObject, and toJson writes both keys
 * in a fixed order.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class InsetComponentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<InsetComponent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("components", "id")

    private val nullableListOfArticleComponentAdapter: JsonAdapter<List<ArticleComponent>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ArticleComponent::class.java),
                emptySet(), "_components")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): InsetComponent {
        var components: List<ArticleComponent>? = null
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> components = nullableListOfArticleComponentAdapter.fromJson(reader)
                1 -> id = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so skipName must run before
                    // skipValue discards the value, nested objects or arrays included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return InsetComponent(
            _components = components,
            id = id
        )
    }

    override fun toJson(writer: JsonWriter, value: InsetComponent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("components")
        // Writes the raw _components rather than components, so a list that was absent on input is
        // passed on as null instead of as an empty list.
        nullableListOfArticleComponentAdapter.toJson(writer, value._components)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(InsetComponent)"
}
