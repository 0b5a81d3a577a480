/*
 * Converts ImageCarouselTeaser to and from a JSON object with the keys imageList, title, height
 * and id. fromJson clears one bit of mask0 for each key it reads. When all four keys were present
 * it calls the plain constructor. Otherwise it calls the cached reflective defaults constructor,
 * so missing keys take the class defaults. toJson writes the four keys in the same fixed order.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.ImageCarouselPictureItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ImageCarouselTeaserJsonAdapter(moshi:Moshi):JsonAdapter<ImageCarouselTeaser>() {
    /**
     * Looked up on the first fromJson call that has a missing key, then reused afterwards.
     */
    @Volatile
    private var constructorRef:Constructor<ImageCarouselTeaser>? = null

    private val options:JsonReader.Options = JsonReader.Options.of("imageList","title","height","id")

    /**
     * Built for List<ImageCarouselPictureItem>, so Moshi applies the item adapter to each element.
     */
    private val nullableListOfImageCarouselPictureItemAdapter: JsonAdapter<List<ImageCarouselPictureItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,ImageCarouselPictureItem::class.java),emptySet(),"imageList")

    /**
     * Shared by title and id.
     */
    private val nullableStringAdapter:JsonAdapter<String?> = moshi.adapter(String::class.java,emptySet(),"title")

    private val nullableIntAdapter:JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,emptySet(),"height")

    override fun fromJson(reader:JsonReader):ImageCarouselTeaser {
        var imageList:List<ImageCarouselPictureItem>? = null
        var title:String? = null
        var height:Int? = null
        var id:String? = null
        // The bit values 1, 2, 4 and 8 stand for imageList, title, height and id. A cleared bit
        // means the key was read, even if its value was null.
        var mask0 = -1
        reader.beginObject()
        while(reader.hasNext()) {
            when(reader.selectName(options)) {
                -1->{
                    /*unknown name, skip*/ reader.skipName()
                    reader.skipValue()
                }
                0->{
                    imageList = nullableListOfImageCarouselPictureItemAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1->{
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2->{
                    height = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3->{
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // -1 with the four low bits cleared is -16. With only title and id present, the mask is
        // -11 and values 1 and 4 are still set. The class defaults then make imageList emptyList()
        // and height null.
        return if(mask0 == -16) {
            ImageCarouselTeaser(imageList,title,height,id)
        }else {
            val localConstructor:Constructor<ImageCarouselTeaser> = this.constructorRef ?:
            ImageCarouselTeaser::class.java.getDeclaredConstructor(List::class.java,String::class.java,Int::class.javaObjectType,
                String::class.java,Integer.TYPE,Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(imageList,title,height,id,mask0,null)
        }
    }

    override fun toJson(writer:JsonWriter,value_:ImageCarouselTeaser?) {
        if(value_==null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("imageList")
        nullableListOfImageCarouselPictureItemAdapter.toJson(writer,value_.imageList)
        writer.name("title")
        nullableStringAdapter.toJson(writer,value_.title)
        writer.name("height")
        nullableIntAdapter.toJson(writer,value_.height)
        writer.name("id")
        nullableStringAdapter.toJson(writer,value_.id)
        writer.endObject()
    }

    override fun toString():String=
        buildString(41) {
            append("GeneratedJsonAdapter(").append("ImageCarouselTeaser")
            append(')')
        }
}
