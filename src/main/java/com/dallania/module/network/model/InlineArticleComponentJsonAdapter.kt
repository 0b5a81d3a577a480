/*
 * Converts InlineArticleComponent to and from a JSON object with ten keys. fromJson reads each
 * known key through the adapter for its type and skips unknown keys. Every key it did not see is
 * passed to the constructor as null. That constructor declares no defaults, so no mask or
 * reflective constructor is involved. introduction and preview go through the InlineArticleContent
 * adapter, and author through the Author adapter.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.Author
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class InlineArticleComponentJsonAdapter(moshi:Moshi):
    JsonAdapter<InlineArticleComponent>() {
    /**
     * The position of each name is the index matched in fromJson, from 0 for id through 9 for
     * preview. Reordering this list requires the when branches to change with it.
     */
    private val options:JsonReader.Options = JsonReader.Options.of("id","articleId","url","label","author","publicationDate","lastUpdateDate"
        ,"index","introduction","preview")

    /**
     * Shared by all six string fields, not only id.
     */
    private val nullableStringAdapter:JsonAdapter<String?> = moshi.adapter(String::class.java,emptySet(),"id")

    private val nullableAuthorAdapter:JsonAdapter<Author?> = moshi.adapter(Author::class.java,emptySet(),"author")

    private val nullableIntAdapter:JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,emptySet(),"index")

    /**
     * Used for both introduction and preview.
     */
    private val nullableInlineArticleContentAdapter:JsonAdapter<InlineArticleContent?> =
        moshi.adapter(InlineArticleContent::class.java,emptySet(),"introduction")

    override fun fromJson(reader:JsonReader):InlineArticleComponent {
        var id:String? = null
        var articleId:String? = null
        var url:String? = null
        var label:String? = null
        var author:Author? = null
        var publicationDate:String? = null
        var lastUpdateDate:String? = null
        var index:Int? = null
        var introduction:InlineArticleContent? = null
        var preview:InlineArticleContent? = null
        reader.beginObject()
        while(reader.hasNext()) {
            // A key that appears twice keeps its last value. A JSON null for any key leaves that
            // property null.
            when(reader.selectName(options)) {
                -1->{
                    /*unknown name, skip*/ reader.skipName()
                    reader.skipValue()
                }
                0->{ id = nullableStringAdapter.fromJson(reader) }
                1->{ articleId = nullableStringAdapter.fromJson(reader) }
                2->{ url = nullableStringAdapter.fromJson(reader) }
                3->{ label = nullableStringAdapter.fromJson(reader) }
                4->{ author = nullableAuthorAdapter.fromJson(reader) }
                5->{ publicationDate = nullableStringAdapter.fromJson(reader) }
                6->{ lastUpdateDate = nullableStringAdapter.fromJson(reader) }
                7->{ index = nullableIntAdapter.fromJson(reader) }
                8->{ introduction = nullableInlineArticleContentAdapter.fromJson(reader) }
                9->{ preview = nullableInlineArticleContentAdapter.fromJson(reader) }
            }
        }
        reader.endObject()
        // Any of the ten keys missing from the input arrives here as null.
        return InlineArticleComponent(id,articleId,url,label,author,publicationDate,lastUpdateDate,index,
            introduction,preview)
    }

    override fun toJson(writer:JsonWriter,value_:InlineArticleComponent?) {
        if(value_==null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options. Null properties are handed to the
        // nullable adapters, so whether they appear in the output depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer,value_.id)
        writer.name("articleId")
        nullableStringAdapter.toJson(writer,value_.articleId)
        writer.name("url")
        nullableStringAdapter.toJson(writer,value_.url)
        writer.name("label")
        nullableStringAdapter.toJson(writer,value_.label)
        writer.name("author")
        nullableAuthorAdapter.toJson(writer,value_.author)
        writer.name("publicationDate")
        nullableStringAdapter.toJson(writer,value_.publicationDate)
        writer.name("lastUpdateDate")
        nullableStringAdapter.toJson(writer,value_.lastUpdateDate)
        writer.name("index")
        nullableIntAdapter.toJson(writer,value_.index)
        writer.name("introduction")
        nullableInlineArticleContentAdapter.toJson(writer,value_.introduction)
        writer.name("preview")
        nullableInlineArticleContentAdapter.toJson(writer,value_.preview)
        writer.endObject()
    }

    override fun toString():String=
        buildString(44) {
            append("GeneratedJsonAdapter(").append("InlineArticleComponent")
            append(')')
        }
}
