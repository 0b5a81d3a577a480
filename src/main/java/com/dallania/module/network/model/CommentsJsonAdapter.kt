/*
 * Maps JSON objects with the keys commentsEnabled, commentsNeedApproval, categoryID and streamID
 * onto Comments and back. The two flags go through a boxed Boolean adapter and the two identifiers
 * through one shared nullable String adapter, so every value may be null. fromJson records the
 * keys it finds in a bit mask and uses it to choose between the primary constructor and a cached
 * default-argument constructor, which lets Comments supply defaults for absent keys. toJson writes
 * all four keys in a fixed order.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommentsJsonAdapter(moshi: Moshi): JsonAdapter<Comments>() {
    /**
     * Looked up by reflection the first time a key is missing and reused after that; volatile so
     * other threads see the stored constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Comments>? = null

    /**
     * selectName returns the position in this list, so the order must match the when branches,
     * from 0 for commentsEnabled to 3 for streamID.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("commentsEnabled", "commentsNeedApproval", "categoryID", "streamID")
    /**
     * javaObjectType requests the boxed Boolean type so that the value can be null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "commentsEnabled")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "categoryID")

    override fun toString(): String = "GeneratedJsonAdapter(${"Comments"})"

    override fun fromJson(reader: JsonReader): Comments {
        // Starts with all bits set. Each recognised key clears its bit even when its value is JSON
        // null, so an explicit null replaces the default.
        var mask = -1
        var commentsEnabled: Boolean? = null
        var commentsNeedApproval: Boolean? = null
        var categoryID: String? = null
        var streamID: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for an unknown key, and both the name and its value are
            // skipped, so extra fields in the payload do not stop parsing.
            when (reader.selectName(options)) {
                0 -> {
                    commentsEnabled = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    commentsNeedApproval = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    categoryID = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    streamID = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Clearing all four bits gives -16. For example, a payload with only commentsEnabled and
        // streamID leaves the mask at -10, which marks commentsNeedApproval and categoryID for
        // defaults.
        if (mask == -16) {
            // Every field was present, so the primary constructor can be used.
            return Comments(
                commentsEnabled = commentsEnabled,
                commentsNeedApproval = commentsNeedApproval,
                categoryID = categoryID,
                streamID = streamID
            )
        }
        // Some fields were missing; the synthetic constructor fills in their defaults.
        val localConstructor: Constructor<Comments> = this.constructorRef
            ?: Comments::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                Boolean::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
        // The parameter types in the lookup above must match the Comments constructor exactly,
        // followed by the int mask and the marker slot, which receives null here.
        return localConstructor.newInstance(commentsEnabled, commentsNeedApproval, categoryID, streamID, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: Comments?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("commentsEnabled")
        nullableBooleanAdapter.toJson(writer, value_.commentsEnabled)
        writer.name("commentsNeedApproval")
        nullableBooleanAdapter.toJson(writer, value_.commentsNeedApproval)
        writer.name("categoryID")
        nullableStringAdapter.toJson(writer, value_.categoryID)
        writer.name("streamID")
        nullableStringAdapter.toJson(writer, value_.streamID)
        writer.endObject()
    }
}
