/*
 * Converts IconStyle to and from JSON with Moshi, requiring url and letting width and height fall
 * back to their defaults. Reading tracks which optional keys appeared in a bitmask and uses it to
 * choose between the direct constructor and a default-arguments constructor found by reflection
 * and cached. Writing emits all three keys.
 */
package nl.pellatix.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IconStyleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IconStyle>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url", "width", "height")

    private val assetStyleAdapter: JsonAdapter<AssetStyle> = moshi.adapter(AssetStyle::class.java,
        emptySet(), "url")

    /**
     * Shared by width and height.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "width")

    @Volatile
    private var constructorRef: Constructor<IconStyle>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("IconStyle").append(')')
    }

    override fun fromJson(reader: JsonReader): IconStyle {
        var url: AssetStyle? = null
        var width: Int? = null
        var height: Int? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // url has no default, so it clears no mask bit; an explicit JSON null here
                    // throws JsonDataException naming the property.
                    url = assetStyleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url",
                        "url", reader)
                }
                1 -> {
                    width = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    height = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff9 has bits 1 and 2 cleared, meaning width and height were both present; bit 0
        // belongs to url and stays set either way.
        if (mask0 == 0xfffffff9.toInt()) {
            // A missing url key throws JsonDataException in either branch.
            return IconStyle(url ?: throw Util.missingProperty("url", "url", reader), width, height)
        } else {
            // Example: a body with url and width 5 leaves mask0 at 0xfffffffd, so height's bit 2
            // is still set and height takes its default of null through this constructor.
            val constructor: Constructor<IconStyle> = this.constructorRef ?:
                    IconStyle::class.java.getDeclaredConstructor(AssetStyle::class.java,
                    Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return constructor.newInstance(
                url ?: throw Util.missingProperty("url", "url", reader),
                width,
                height,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: IconStyle?) {
        // Null values throw; wrap with nullSafe to allow them.
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("url")
        this.assetStyleAdapter.toJson(writer, value.url)
        writer.name("width")
        this.nullableIntAdapter.toJson(writer, value.width)
        writer.name("height")
        this.nullableIntAdapter.toJson(writer, value.height)
        writer.endObject()
    }
}
