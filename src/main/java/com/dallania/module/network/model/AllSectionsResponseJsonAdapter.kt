/*
 * Turns a JSON object with a "sections" key into an AllSectionsResponse and back, using Moshi's
 * streaming JsonReader and JsonWriter. Reading walks the object key by key and hands the
 * "sections" value to a list adapter built from the Moshi instance. Any other key is skipped along
 * with its value. Writing always emits the one key and passes the list, null or not, to that same
 * adapter.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.SectionDeepLinkEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AllSectionsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AllSectionsResponse>() {
    /**
     * In selectName below, index 0 stands for "sections"; any name outside this set yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sections")
    private val nullableListOfSectionDeepLinkEntityAdapter: JsonAdapter<List<SectionDeepLinkEntity>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SectionDeepLinkEntity::class.java), emptySet(), "sections")
    override fun fromJson(reader: JsonReader): AllSectionsResponse {
        reader.beginObject()
        // Stays null when the key is absent or its value decodes to null; a repeated key keeps its
        // last value.
        var sections: List<SectionDeepLinkEntity>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sections = nullableListOfSectionDeepLinkEntityAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AllSectionsResponse(sections)
    }

    override fun toJson(writer: JsonWriter, value_: AllSectionsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sections")
        nullableListOfSectionDeepLinkEntityAdapter.toJson(writer, value_.sections)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("AllSectionsResponse").append(')')
        }
}
