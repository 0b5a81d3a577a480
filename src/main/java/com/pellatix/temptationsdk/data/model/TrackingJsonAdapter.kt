/*
 * Converts between Tracking and JSON using the same seven snake_case keys as the analytics event,
 * except that the required identifier key is id. fromJson records in an int bitmask which optional
 * keys it saw. When all six appeared, it calls the primary constructor directly. Otherwise it
 * reflectively invokes Tracking's constructor that takes the mask plus a marker, so the Kotlin
 * defaults apply to the absent keys; that constructor is looked up once and cached in
 * constructorRef. toJson writes every property under its key in a fixed order.
 */
package com.pellatix.temptationsdk.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
internal class TrackingJsonAdapter(moshi: Moshi) : JsonAdapter<Tracking>() {
    /**
     * Positions in this list are the when cases in fromJson, and they also fix which mask bit each
     * optional key clears: index n clears the bit with value 2^n.
     */
    private val options = JsonReader.Options.of(
        "id",
        "metering_count",
        "rule_reference",
        "content_access_category",
        "content_access_category_rule",
        "user_access_category",
        "user_access_category_rule"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "meteringCount")

    /**
     * Marked volatile so a constructor stored by one thread is visible to others; two threads
     * racing on the first call may each perform the lookup and store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Tracking>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(Tracking)"
    }

    override fun fromJson(reader: JsonReader): Tracking? {
        var id: String? = null
        var meteringCount: String? = null
        var ruleReference: String? = null
        var contentAccessCategory: String? = null
        var contentAccessCategoryRule: String? = null
        var userAccessCategory: String? = null
        var userAccessCategoryRule: String? = null
        // All bits start set, and each optional key that is read clears its own bit, so a bit
        // still set means that key was not in the JSON; bit 0 belongs to id and is never cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for id throws immediately; a missing id is only detected after
                    // the object ends.
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    meteringCount = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // replaces the default while an absent key keeps it.
                    mask = mask and 2.inv()
                }

                2 -> {
                    ruleReference = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    contentAccessCategory = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    contentAccessCategoryRule = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    userAccessCategory = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }

                6 -> {
                    userAccessCategoryRule = nullableStringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }

                else -> {}
            }
        }
        reader.endObject()
        // All optional properties were present, so no defaults are needed.
        if (mask == -127) {
            if (id == null) {
                throw Util.missingProperty("id", "id", reader)
            } else {
                return Tracking(
                    id,
                    meteringCount,
                    ruleReference,
                    contentAccessCategory,
                    contentAccessCategoryRule,
                    userAccessCategory,
                    userAccessCategoryRule
                )
            }
        } else {
            // The volatile field is read once into a local, so the null check and the later use
            // see the same reference.
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // This signature matches the Kotlin default-arguments constructor: seven String
                // parameters, the int mask and a DefaultConstructorMarker that is passed as null.
                localConstructor = Tracking::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            // The missing-id check comes after the constructor lookup, so even a failing parse can
            // populate the cache.
            if (id == null) {
                throw Util.missingProperty("id", "id", reader)
            } else {
                // The bits still set in the mask tell this constructor which parameters to replace
                // with their declared defaults.
                return localConstructor.newInstance(
                    id,
                    meteringCount,
                    ruleReference,
                    contentAccessCategory,
                    contentAccessCategoryRule,
                    userAccessCategory,
                    userAccessCategoryRule,
                    mask,
                    null
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: Tracking?) {
        if (value_ == null) {
            // Null values are rejected rather than written, matching the analytics event adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Every key is written, including optional properties that still hold their defaults.
            writer.beginObject()
            writer.name("id")
            stringAdapter.toJson(writer, value_.id)
            writer.name("metering_count")
            nullableStringAdapter.toJson(writer, value_.meteringCount)
            writer.name("rule_reference")
            nullableStringAdapter.toJson(writer, value_.ruleReference)
            writer.name("content_access_category")
            nullableStringAdapter.toJson(writer, value_.contentAccessCategory)
            writer.name("content_access_category_rule")
            nullableStringAdapter.toJson(writer, value_.contentAccessCategoryRule)
            writer.name("user_access_category")
            nullableStringAdapter.toJson(writer, value_.userAccessCategory)
            writer.name("user_access_category_rule")
            nullableStringAdapter.toJson(writer, value_.userAccessCategoryRule)
            writer.endObject()
        }
    }
}
