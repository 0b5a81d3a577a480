/*
 * Converts Link to and from a JSON object with keys href and templated. fromJson reads each known
 * key into a local and skips any other key. After the object closes it checks a bit mask: if
 * templated was read it calls the plain constructor, otherwise a cached reflective constructor so
 * that Link's default for templated applies. toJson always writes both keys.
 */
package nl.pellatix.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LinkJsonAdapter(moshi: Moshi) : JsonAdapter<Link>() {
    @Volatile
    private var constructorRef: Constructor<Link>? = null
    private val options: JsonReader.Options = JsonReader.Options.of("href", "templated")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "href")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "templated")

    override fun fromJson(reader: JsonReader): Link {
        var href: String? = null
        var templated: Boolean = false
        // All bits start set; bit 1 tracks templated, and a set bit asks the defaults constructor
        // for Link's default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> href = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("href", "href", reader)
                1 -> {
                    templated = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("templated", "templated", reader)
                    // Clears the default bit for "templated"
                    mask0 = mask0 and (1 shl 1).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit 1 cleared is -3, which is reached only when templated was read. Example:
        // {"href":"a"} leaves mask0 at -1, so this check fails and the code below runs.
        if (mask0 == (1 shl 1).inv()) {
            return Link(href ?: throw Util.missingProperty("href", "href", reader), templated)
        }
        // A default was used, so go through the synthetic defaults constructor
        val localConstructor: Constructor<Link> = this.constructorRef
            ?: Link::class.java.getDeclaredConstructor(String::class.java,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
            href ?: throw Util.missingProperty("href", "href", reader),
            templated,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Link?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("href")
        stringAdapter.toJson(writer, value.href)
        writer.name("templated")
        booleanAdapter.toJson(writer, value.templated)
        writer.endObject()
    }

    /**
     * Capacity 26 equals the result length: 21 for the prefix, 4 for Link and 1 for the paren.
     */
    override fun toString(): String = StringBuilder(26).let { builder ->
        builder.append("GeneratedJsonAdapter(").append("Link").append(')').toString()
    }
}
