/*
 * Reads and writes one promotion swimlane object, where heading, intro and button are required and
 * icon and followables are optional. While it walks the object, fromJson gathers each field into a
 * local and records in mask0 which optional keys it saw. When the object ends, it calls the
 * PromotionSwimlane constructor directly if both optional keys were seen. Otherwise it calls the
 * synthetic defaults constructor by reflection so Kotlin's default values apply. That constructor
 * is looked up once and cached in constructorRef, and toJson writes all five keys in declaration
 * order.
 */
package nl.pellatix.recommendations.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import nl.pellatix.core.model.Followable
import java.lang.reflect.Constructor

/**
 * ```kotlin
 * // an example of the JSON that this class maps
 *      "swimlanes": [
 *          {
 *              "heading": {...},
 *              "intro": {...},
 *              "icon": ...,
 *              "followables": null,
 *              "button": {...}
 *          }
 *      ],
 * ```
 * */
class PromotionSwimlaneJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PromotionSwimlane>() {
    private val options = JsonReader.Options.of(
        "heading",
        "intro",
        "icon",
        "followables",
        "button",
    )

    /**
     * heading, intro and button all share this one ViewText adapter.
     */
    private val viewTextAdapter = moshi.adapter<ViewText>(ViewText::class.java, emptySet(), "heading")
    private val nullableIconImageStyleAdapter = moshi.adapter<IconImageStyle>(IconImageStyle::class.java, emptySet(), "icon")
    private val nullableListOfFollowableAdapter =
        moshi.adapter<List<Followable>>(
            Types.newParameterizedType(List::class.java, Followable::class.java),
            emptySet(),
            "followables",
        )

    /**
     * Volatile so that a constructor found on one thread is seen by the others. Concurrent first
     * calls may each look it up, and whichever value is stored is reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<PromotionSwimlane>? = null

    override fun fromJson(reader: JsonReader): PromotionSwimlane {
        var heading: ViewText? = null
        var intro: ViewText? = null
        var icon: IconImageStyle? = null
        var followables: List<Followable>? = null
        var button: ViewText? = null
        // Every bit starts set, which means "use the default". Bit 2 (0x4) stands for icon and bit
        // 3 (0x8) for followables, matching their parameter positions.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> heading = viewTextAdapter.fromJson(reader) ?: throw Util.unexpectedNull("heading", "heading", reader)
                1 -> intro = viewTextAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intro", "intro", reader)
                2 -> {
                    // An explicit JSON null is accepted here and still counts as present. The bit
                    // is cleared, so the default is not used.
                    icon = nullableIconImageStyleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    followables = nullableListOfFollowableAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> button = viewTextAdapter.fromJson(reader) ?: throw Util.unexpectedNull("button", "button", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff3 is -1 with bits 2 and 3 cleared, which happens only when both icon and
        // followables appeared. For example, if only icon is present, the mask is 0xfffffffb, so
        // the else branch runs and followables takes its default.
        return if (mask0 == 0xfffffff3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            PromotionSwimlane(
                heading = heading ?: throw Util.missingProperty("heading", "heading", reader),
                intro = intro ?: throw Util.missingProperty("intro", "intro", reader),
                icon = icon,
                followables = followables,
                button = button ?: throw Util.missingProperty("button", "button", reader),
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor to use Kotlin's default values
            val localConstructor = constructorRef ?: PromotionSwimlane::class.java.getDeclaredConstructor(
                ViewText::class.java,
                ViewText::class.java,
                IconImageStyle::class.java,
                List::class.java,
                ViewText::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            // The mask tells the synthetic constructor which parameters to replace with defaults,
            // and the final null fills the marker parameter. Missing required fields still fail
            // with missingProperty before the call.
            localConstructor.newInstance(
                heading ?: throw Util.missingProperty("heading", "heading", reader),
                intro ?: throw Util.missingProperty("intro", "intro", reader),
                icon,
                followables,
                button ?: throw Util.missingProperty("button", "button", reader),
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PromotionSwimlane?) {
        // A null PromotionSwimlane cannot be written. Callers that need null output must wrap this
        // adapter with nullSafe.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("heading")
        viewTextAdapter.toJson(writer, value.heading)
        writer.name("intro")
        viewTextAdapter.toJson(writer, value.intro)
        writer.name("icon")
        nullableIconImageStyleAdapter.toJson(writer, value.icon)
        writer.name("followables")
        nullableListOfFollowableAdapter.toJson(writer, value.followables)
        writer.name("button")
        viewTextAdapter.toJson(writer, value.button)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(PromotionSwimlane)"
}
