/*
 * Converts ArticleComponent to and from JSON, writing actionType under the name "componentType"
 * along with "id" and "uniqueId". Reading collects the three values and tracks in a bit mask which
 * defaulted parameters were present. If none is missing it calls the constructor directly;
 * otherwise it calls Kotlin's default-argument constructor by reflection, so missing values get
 * their declared defaults. That reflective constructor is looked up once and kept in a volatile
 * field.
 */
package com.dallania.module.network.model

import app.article.model.ArticleBlockType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleComponentJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleComponent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("componentType", "id",
            "uniqueId")
    private val componentsTypeAdapter: JsonAdapter<ArticleBlockType> =
            moshi.adapter(ArticleBlockType::class.java, emptySet(), "actionType")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "uniqueId")

    /**
     * Filled by the first read that needs defaults; if it is still null when seen, the lookup
     * simply runs again.
     */
    @Volatile private var constructorRef: Constructor<ArticleComponent>? = null
    override fun fromJson(reader: JsonReader): ArticleComponent {
        reader.beginObject()
        var componentsType: ArticleBlockType? = null
        var id: String? = null
        var uniqueId: String? = null
        // All bits start set; bit 1 stands for id and bit 2 for uniqueId, and each is cleared when
        // its key is read.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    componentsType = componentsTypeAdapter.fromJson(reader)
                    // A JSON null for componentType is rejected at once; a missing key is only
                    // caught after the object ends.
                    if (componentsType == null) {
                        throw Util.unexpectedNull("actionType", "componentType", reader)
                    }
                }
                1 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // id may be null, so a JSON null still counts as present and clears the bit.
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    uniqueId = stringAdapter.fromJson(reader)
                    if (uniqueId == null) {
                        throw Util.unexpectedNull("uniqueId", "uniqueId", reader)
                    }
                    mask = mask and (1 shl 2).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every parameter with a default was read, so the primary constructor can be called directly
        if (mask == 0xFFFFFFF9.toInt()) {
            if (componentsType == null) {
                throw Util.missingProperty("actionType", "componentType", reader)
            }
            return ArticleComponent(
                    actionType = componentsType,
                    id = id,
                    uniqueId = uniqueId as String
            )
        } else {
            // Example: input with only componentType and id leaves mask at 0xFFFFFFFD, with bit 2
            // still set, so the constructor fills uniqueId from randomId().
            val localConstructor = this.constructorRef
            val constructor: Constructor<ArticleComponent>
            if (localConstructor == null) {
                // Parameter types mirror the three properties, followed by the int mask and the
                // marker type that Kotlin's default-argument constructor takes.
                constructor = ArticleComponent::class.java.getDeclaredConstructor(
                        ArticleBlockType::class.java,
                        String::class.java,
                        String::class.java,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructor
            } else {
                constructor = localConstructor
            }
            if (componentsType == null) {
                throw Util.missingProperty("actionType", "componentType", reader)
            }
            // The trailing null fills the marker parameter.
            return constructor.newInstance(componentsType, id, uniqueId, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ArticleComponent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("componentType")
        componentsTypeAdapter.toJson(writer, value_.actionType)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("uniqueId")
        stringAdapter.toJson(writer, value_.uniqueId)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("ArticleComponent").append(')')
        }
}
