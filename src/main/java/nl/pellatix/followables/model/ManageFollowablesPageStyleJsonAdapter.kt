/*
 * Reads and writes ManageFollowablesPageStyle as a JSON object with six keys, one per property,
 * including followable:selected for followableSelected. Four nullable adapters, taken from Moshi
 * at construction, serve the six values. header and title share one adapter, and followable and
 * followableSelected share another. emptyDescription goes through whatever adapter Moshi supplies
 * for ManageFollowablesEmptyDescription. fromJson marks the keys it finds in a bitmask and picks
 * either the plain constructor or the cached default-argument constructor. toJson writes all six
 * keys in declaration order.
 */
package nl.pellatix.followables.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import nl.pellatix.core.model.DefaultTextStyle
import nl.pellatix.core.model.FollowableStyle
import nl.pellatix.core.model.SeparatorStyle

class ManageFollowablesPageStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<ManageFollowablesPageStyle>() {

    /**
     * Indices 0 to 5 here match the when branches in fromJson and bits 0 to 5 of the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "header",
        "title",
        "emptyDescription",
        "followable",
        "followable:selected",
        "separator"
    )

    /**
     * Also used for title, since both are DefaultTextStyle; the header label is only the name
     * given at lookup.
     */
    private val nullableDefaultTextStyleAdapter: JsonAdapter<DefaultTextStyle?> =
        moshi.adapter(DefaultTextStyle::class.java, emptySet(), "header")

    private val nullableManageFollowablesEmptyDescriptionAdapter:
            JsonAdapter<ManageFollowablesEmptyDescription?> =
        moshi.adapter(
            ManageFollowablesEmptyDescription::class.java,
            emptySet(),
            "emptyDescription"
        )

    /**
     * Serves both followable and followableSelected.
     */
    private val nullableFollowableStyleAdapter: JsonAdapter<FollowableStyle?> =
        moshi.adapter(FollowableStyle::class.java, emptySet(), "followable")

    private val nullableSeparatorStyleAdapter: JsonAdapter<SeparatorStyle?> =
        moshi.adapter(SeparatorStyle::class.java, emptySet(), "separator")

    @Volatile
    private var constructorRef: Constructor<ManageFollowablesPageStyle>? = null

    override fun fromJson(reader: JsonReader): ManageFollowablesPageStyle {
        var header: DefaultTextStyle? = null
        var title: DefaultTextStyle? = null
        var emptyDescription: ManageFollowablesEmptyDescription? = null
        var followable: FollowableStyle? = null
        var followableSelected: FollowableStyle? = null
        var separator: SeparatorStyle? = null
        // Bits still set in mask0 mark properties absent from the JSON, left to their defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that is not in options yields -1 and is skipped together with its value; a
            // repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    header = nullableDefaultTextStyleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    title = nullableDefaultTextStyleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    emptyDescription =
                        nullableManageFollowablesEmptyDescriptionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    followable = nullableFollowableStyleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    followableSelected = nullableFollowableStyleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    separator = nullableSeparatorStyleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 means bits 0 to 5 are all cleared, so every key appeared, even if some held
        // null. For example, JSON holding only title and separator leaves 0xffffffdd, so the
        // reflective path runs. Every default here is null, so both paths give the same property
        // values; the first path only avoids reflection.
        if (mask0 == 0xffffffc0.toInt()) {
            return ManageFollowablesPageStyle(
                header,
                title,
                emptyDescription,
                followable,
                followableSelected,
                separator
            )
        } else {
            // Looks up the constructor that takes the six properties, an Int mask and the marker
            // type, and stores it so later calls skip getDeclaredConstructor.
            val localConstructor: Constructor<ManageFollowablesPageStyle> =
                this.constructorRef
                    ?: ManageFollowablesPageStyle::class.java.getDeclaredConstructor(
                        DefaultTextStyle::class.java,
                        DefaultTextStyle::class.java,
                        ManageFollowablesEmptyDescription::class.java,
                        FollowableStyle::class.java,
                        FollowableStyle::class.java,
                        SeparatorStyle::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // Bits still set in mask0 tell the constructor which arguments to replace with their
            // defaults; the marker argument is null.
            return localConstructor.newInstance(
                header,
                title,
                emptyDescription,
                followable,
                followableSelected,
                separator,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ManageFollowablesPageStyle?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Keys are written even for null properties; the writer's serializeNulls setting decides
        // whether those pairs appear.
        writer.beginObject()
        writer.name("header")
        nullableDefaultTextStyleAdapter.toJson(writer, value_.header)
        writer.name("title")
        nullableDefaultTextStyleAdapter.toJson(writer, value_.title)
        writer.name("emptyDescription")
        nullableManageFollowablesEmptyDescriptionAdapter.toJson(
            writer,
            value_.emptyDescription
        )
        writer.name("followable")
        nullableFollowableStyleAdapter.toJson(writer, value_.followable)
        // Written under the JSON name followable:selected to match the reading side, not under the
        // Kotlin property name.
        writer.name("followable:selected")
        nullableFollowableStyleAdapter.toJson(writer, value_.followableSelected)
        writer.name("separator")
        nullableSeparatorStyleAdapter.toJson(writer, value_.separator)
        writer.endObject()
    }

    /**
     * Yields GeneratedJsonAdapter(ManageFollowablesPageStyle); 48 is only the builder's starting
     * capacity.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(")
        append("ManageFollowablesPageStyle")
        append(')')
    }
}
