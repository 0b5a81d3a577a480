/*
 * Converts InlineArticleContent to and from a JSON object whose only known key, components, holds
 * a list. That list is read and written element by element through Moshi's adapter for
 * ArticleComponent. A missing components key or an explicit null gives a content with a null list.
 * Other keys are skipped with their values.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class InlineArticleContentJsonAdapter(moshi:Moshi):
    JsonAdapter<InlineArticleContent>() {
    private val options:JsonReader.Options = JsonReader.Options.of("components")

    /**
     * Resolving this adapter when the class is constructed requires the Moshi instance to provide
     * an adapter for ArticleComponent.
     */
    private val nullableListOfArticleComponentAdapter:JsonAdapter<List<ArticleComponent>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,ArticleComponent::class.java),emptySet(),"components")

    override fun fromJson(reader:JsonReader):InlineArticleContent {
        var components:List<ArticleComponent>? = null
        reader.beginObject()
        while(reader.hasNext()) {
            when(reader.selectName(options)) {
                -1->{
                    /*unknown name, skip*/ reader.skipName()
                    reader.skipValue()
                }
                0->{ components = nullableListOfArticleComponentAdapter.fromJson(reader) }
            }
        }
        reader.endObject()
        return InlineArticleContent(components)
    }

    override fun toJson(writer:JsonWriter,value_:InlineArticleContent?) {
        if(value_==null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("components")
        nullableListOfArticleComponentAdapter.toJson(writer,value_.components)
        writer.endObject()
    }

    override fun toString():String=
        buildString(42) {
            append("GeneratedJsonAdapter(").append("InlineArticleContent")
            append(')')
        }
}
