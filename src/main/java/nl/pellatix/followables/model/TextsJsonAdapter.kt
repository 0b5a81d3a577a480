/*
 * Converts between a JSON object and a Texts value made of twenty string properties, for use with
 * Moshi. fromJson walks the object's keys, matches each against the options table by position,
 * stores the string and clears that position's bit in a mask, skipping keys it does not know. When
 * all twenty were present it calls the plain constructor; otherwise it looks up, caches in
 * constructorRef and calls a constructor that also takes the mask, so absent properties get their
 * defaults. toJson writes all twenty properties in one fixed order.
 */
package nl.pellatix.followables.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Uses the Moshi instance only to obtain the String adapter; all other state lives in the fields
 * below.
 */
class TextsJsonAdapter(moshi: Moshi) : JsonAdapter<Texts>() {
    /**
     * A name's position in this list is the index selectName returns, the when branch taken in
     * fromJson and the mask bit cleared, so reordering or inserting names means renumbering all
     * three together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "heading", "subheading", "description", "descriptionMore", "descriptionSubscribed",
        "manageFollowables", "subscribeNewsletter", "buttonCancel", "buttonLogin", "buttonShowMore",
        "manageFollowablesHeading", "manageFollowablesEmptyDescription",
        "manageFollowablesUnavailableDescription", "errorGeneric", "errorLogin",
        "errorNeedsSubscription", "errorSubscription", "errorFollowing", "errorUnfollowing",
        "errorInitialization"
    )
    /**
     * One String adapter serves all twenty properties; a null it returns is turned into an error
     * by each branch in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "heading")

    /**
     * Filled on the first decode that lacks a property; two threads may both look the constructor
     * up, and each stores an equivalent one.
     */
    @Volatile
    private var constructorRef: Constructor<Texts>? = null

    override fun fromJson(reader: JsonReader): Texts {
        // Each cleared bit marks a property read from the JSON; the others take the constructor defaults.
        var mask0 = -1
        // Each local stays null until its key is read, so a null at the end goes with a still-set
        // mask bit.
        var heading: String? = null
        var subheading: String? = null
        var description: String? = null
        var descriptionMore: String? = null
        var descriptionSubscribed: String? = null
        var manageFollowables: String? = null
        var subscribeNewsletter: String? = null
        var buttonCancel: String? = null
        var buttonLogin: String? = null
        var buttonShowMore: String? = null
        var manageFollowablesHeading: String? = null
        var manageFollowablesEmptyDescription: String? = null
        var manageFollowablesUnavailableDescription: String? = null
        var errorGeneric: String? = null
        var errorLogin: String? = null
        var errorNeedsSubscription: String? = null
        var errorSubscription: String? = null
        var errorFollowing: String? = null
        var errorUnfollowing: String? = null
        var errorInitialization: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Gives the index of a name found in options, or -1 for any other name.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws through Util.unexpectedNull instead of being stored;
                    // a repeated key simply overwrites the earlier value.
                    heading = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("heading", "heading", reader)
                    // For example, reading only heading and errorLogin clears bits 0 and 14 and
                    // leaves every other bit of -1 set.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    subheading = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subheading", "subheading", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    descriptionMore = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("descriptionMore", "descriptionMore", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    descriptionSubscribed = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("descriptionSubscribed", "descriptionSubscribed", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    manageFollowables = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("manageFollowables", "manageFollowables", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    subscribeNewsletter = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscribeNewsletter", "subscribeNewsletter", reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    buttonCancel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buttonCancel", "buttonCancel", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    buttonLogin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buttonLogin", "buttonLogin", reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    buttonShowMore = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buttonShowMore", "buttonShowMore", reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    manageFollowablesHeading = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("manageFollowablesHeading", "manageFollowablesHeading", reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    manageFollowablesEmptyDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("manageFollowablesEmptyDescription", "manageFollowablesEmptyDescription", reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    manageFollowablesUnavailableDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("manageFollowablesUnavailableDescription", "manageFollowablesUnavailableDescription", reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    errorGeneric = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorGeneric", "errorGeneric", reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    errorLogin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorLogin", "errorLogin", reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    errorNeedsSubscription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorNeedsSubscription", "errorNeedsSubscription", reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    errorSubscription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorSubscription", "errorSubscription", reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    errorFollowing = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorFollowing", "errorFollowing", reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    errorUnfollowing = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorUnfollowing", "errorUnfollowing", reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    errorInitialization = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorInitialization", "errorInitialization", reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                -1 -> {
                    // Unknown keys are consumed with their whole value, nested or not, so extra
                    // server fields do not break decoding.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The mask starts as all ones, and clearing bits 0 through 19 leaves only the top twelve
        // set, which is 0xfff00000; any absent property keeps its bit and sends control to the
        // constructor below.
        if (mask0 == 0xfff00000.toInt()) {
            // Every local was assigned a non-null string on this path, so these casts cannot fail.
            return Texts(
                heading as String,
                subheading as String,
                description as String,
                descriptionMore as String,
                descriptionSubscribed as String,
                manageFollowables as String,
                subscribeNewsletter as String,
                buttonCancel as String,
                buttonLogin as String,
                buttonShowMore as String,
                manageFollowablesHeading as String,
                manageFollowablesEmptyDescription as String,
                manageFollowablesUnavailableDescription as String,
                errorGeneric as String,
                errorLogin as String,
                errorNeedsSubscription as String,
                errorSubscription as String,
                errorFollowing as String,
                errorUnfollowing as String,
                errorInitialization as String
            )
        }

        // Asks for a constructor taking the twenty strings plus an int mask and a marker; for a
        // Kotlin class this is the one that substitutes default arguments for parameters whose
        // mask bit is set. If Texts has no such constructor, getDeclaredConstructor throws.
        val localConstructor: Constructor<Texts> = this.constructorRef ?: Texts::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Missing properties are passed as null with their bits still set; with only heading and
        // errorLogin read, the other eighteen nulls are replaced by their defaults, and the final
        // null fills the marker slot.
        return localConstructor.newInstance(
            heading,
            subheading,
            description,
            descriptionMore,
            descriptionSubscribed,
            manageFollowables,
            subscribeNewsletter,
            buttonCancel,
            buttonLogin,
            buttonShowMore,
            manageFollowablesHeading,
            manageFollowablesEmptyDescription,
            manageFollowablesUnavailableDescription,
            errorGeneric,
            errorLogin,
            errorNeedsSubscription,
            errorSubscription,
            errorFollowing,
            errorUnfollowing,
            errorInitialization,
            mask0,
            null
        )
    }

    /**
     * Writes every property, with no mask or default handling, so a decoded object written back
     * always carries all twenty keys.
     */
    override fun toJson(writer: JsonWriter, value: Texts?) {
        // This adapter rejects a null Texts itself; the message points to nullSafe() for callers
        // that need null written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Names are written in the same order as the options table, though readers match keys by
        // name, not position.
        writer.name("heading")
        stringAdapter.toJson(writer, value.heading)
        writer.name("subheading")
        stringAdapter.toJson(writer, value.subheading)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("descriptionMore")
        stringAdapter.toJson(writer, value.descriptionMore)
        writer.name("descriptionSubscribed")
        stringAdapter.toJson(writer, value.descriptionSubscribed)
        writer.name("manageFollowables")
        stringAdapter.toJson(writer, value.manageFollowables)
        writer.name("subscribeNewsletter")
        stringAdapter.toJson(writer, value.subscribeNewsletter)
        writer.name("buttonCancel")
        stringAdapter.toJson(writer, value.buttonCancel)
        writer.name("buttonLogin")
        stringAdapter.toJson(writer, value.buttonLogin)
        writer.name("buttonShowMore")
        stringAdapter.toJson(writer, value.buttonShowMore)
        writer.name("manageFollowablesHeading")
        stringAdapter.toJson(writer, value.manageFollowablesHeading)
        writer.name("manageFollowablesEmptyDescription")
        stringAdapter.toJson(writer, value.manageFollowablesEmptyDescription)
        writer.name("manageFollowablesUnavailableDescription")
        stringAdapter.toJson(writer, value.manageFollowablesUnavailableDescription)
        writer.name("errorGeneric")
        stringAdapter.toJson(writer, value.errorGeneric)
        writer.name("errorLogin")
        stringAdapter.toJson(writer, value.errorLogin)
        writer.name("errorNeedsSubscription")
        stringAdapter.toJson(writer, value.errorNeedsSubscription)
        writer.name("errorSubscription")
        stringAdapter.toJson(writer, value.errorSubscription)
        writer.name("errorFollowing")
        stringAdapter.toJson(writer, value.errorFollowing)
        writer.name("errorUnfollowing")
        stringAdapter.toJson(writer, value.errorUnfollowing)
        writer.name("errorInitialization")
        stringAdapter.toJson(writer, value.errorInitialization)
        writer.endObject()
    }

    override fun toString(): String {
        // The initial capacity 27 equals the length of the text built here.
        return StringBuilder(27).append("GeneratedJsonAdapter(").append("Texts").append(')').toString()
    }
}
