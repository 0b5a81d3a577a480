/*
 * Reads and writes a Followable as a JSON object, keeping Kotlin's default values for keys missing
 * from the input. fromJson records in a bitmask which defaulted keys it has seen. When all three
 * are seen, it calls the constructor directly. Otherwise it reflectively calls the constructor
 * Kotlin provides for default arguments, passing the mask, and caches that constructor. toJson
 * passes the five properties to their adapters in declaration order.
 */
package nl.pellatix.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** [JsonAdapter] implementation for [Followable]. Defaults are preserved. */
class FollowableJsonAdapter(moshi: Moshi) : JsonAdapter<Followable>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "action", "text", "following", "information", "icon",
    )
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "action")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "following")
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "information")
    private val nullablePreferenceIconAdapter = moshi.adapter<PreferenceIcon>(PreferenceIcon::class.java, emptySet(), "icon")

    /**
     * The constructor is looked up once and reused. If two threads race here, they only repeat the
     * lookup and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Followable>? = null

    override fun fromJson(reader: JsonReader): Followable {
        var action: String? = null
        var text: String? = null
        // This is only a placeholder. If "following" is absent, its mask bit stays set and the
        // constructor substitutes the default value true.
        var following = false
        var information: String? = null
        var icon: PreferenceIcon? = null

        // Starts with all bits set. Each defaulted parameter has a bit that is cleared when its
        // key is read: bit 2 for following, bit 3 for information and bit 4 for icon.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "action", "action", reader
                )
                1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "text", "text", reader
                )
                2 -> {
                    following = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "following", "following", reader
                    )
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    // There is no null check here, unlike for action and text, because this
                    // property is nullable.
                    information = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    icon = nullablePreferenceIconAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xffffffe3 is -1 with bits 2, 3 and 4 cleared (4+8+16=28). It means every defaulted key
        // was present, so no defaults are needed.
        if (mask == 0xffffffe3.toInt()) {
            return Followable(
                action = action ?: throw Util.missingProperty("action", "action", reader),
                text = text ?: throw Util.missingProperty("text", "text", reader),
                following = following,
                information = information,
                icon = icon,
            )
        }

        // For example, input with only action, text and following leaves the mask at 0xfffffffb.
        // Bits 3 and 4 remain set, so information and icon become null. Bits 0 and 1 are also set,
        // but action and text have no defaults.
        val constructor = constructorRef ?: Followable::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            PreferenceIcon::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        // The trailing null fills the marker parameter. The required fields are still checked for
        // absence before the call.
        return constructor.newInstance(
            action ?: throw Util.missingProperty("action", "action", reader),
            text ?: throw Util.missingProperty("text", "text", reader),
            following,
            information,
            icon,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: Followable?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("following")
        booleanAdapter.toJson(writer, value_.following)
        writer.name("information")
        nullableStringAdapter.toJson(writer, value_.information)
        writer.name("icon")
        nullablePreferenceIconAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Followable").append(')')
    }
}
