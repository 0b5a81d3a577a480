/*
 * Converts SelriTia objects to and from JSON objects whose eleven keys match the property names.
 * fromJson reads each known key through one of four nested adapters and records in mask0 whether
 * the defaulted id was present. It then calls either the direct constructor or the Kotlin
 * default-argument constructor found by reflection. toJson writes all eleven keys in declaration
 * order, and the reflected constructor is cached in constructorRef for later calls.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

internal class SelriTiaJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SelriTia>() {
    /**
     * Positions 0 to 10 are the branch numbers in fromJson, so inserting or reordering a key means
     * renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "status",
            "moments", "partialResult", "selfUrl", "loadMoreUrl", "highlightsUrl", "updatesUrl",
            "highlightsScripts", "lineupScripts")

    /**
     * Shared by all seven String properties; "id" only labels error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableListOfMomentAdapter: JsonAdapter<List<Moment>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Moment::class.java),
                emptySet(), "moments")

    /**
     * javaObjectType asks for java.lang.Boolean, so a JSON null yields null instead of failing as
     * it would for a primitive boolean.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "partialResult")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
                "highlightsScripts")

    @Volatile
    private var constructorRef: Constructor<SelriTia>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SelriTia)"

    override fun fromJson(reader: JsonReader): SelriTia {
        var id: String? = null
        var type: String? = null
        var status: String? = null
        var moments: List<Moment>? = null
        var partialResult: Boolean? = null
        var selfUrl: String? = null
        var loadMoreUrl: String? = null
        var highlightsUrl: String? = null
        var updatesUrl: String? = null
        var highlightsScripts: List<String>? = null
        var lineupScripts: List<String>? = null

        // Every bit starts set, meaning "use the default"; bit 0 belongs to id, the only parameter
        // with a default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // Clears bit 0 to record that id came from JSON, even when its value was null:
                    // -1 and 0xfffffffe gives 0xfffffffe, which is -2.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> type = nullableStringAdapter.fromJson(reader)
                2 -> status = nullableStringAdapter.fromJson(reader)
                3 -> moments = nullableListOfMomentAdapter.fromJson(reader)
                4 -> partialResult = nullableBooleanAdapter.fromJson(reader)
                5 -> selfUrl = nullableStringAdapter.fromJson(reader)
                6 -> loadMoreUrl = nullableStringAdapter.fromJson(reader)
                7 -> highlightsUrl = nullableStringAdapter.fromJson(reader)
                8 -> updatesUrl = nullableStringAdapter.fromJson(reader)
                9 -> highlightsScripts = nullableListOfStringAdapter.fromJson(reader)
                10 -> lineupScripts = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This holds only when bit 0 was cleared, so the direct call passes id as read; a response
        // without "id" keeps mask0 at -1 and takes the reflective path.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set
            SelriTia(
                    id = id,
                    type = type,
                    status = status,
                    moments = moments,
                    partialResult = partialResult,
                    selfUrl = selfUrl,
                    loadMoreUrl = loadMoreUrl,
                    highlightsUrl = highlightsUrl,
                    updatesUrl = updatesUrl,
                    highlightsScripts = highlightsScripts,
                    lineupScripts = lineupScripts
            )
        } else {
            // Reflection with default parameter
            val localConstructor: Constructor<SelriTia> = this.constructorRef
                    ?: SelriTia::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, List::class.java,
                            Boolean::class.javaObjectType, String::class.java, String::class.java,
                            String::class.java, String::class.java, List::class.java,
                            List::class.java, Int::class.javaPrimitiveType,
                            DefaultConstructorMarker::class.java).also {
                        this.constructorRef = it }
            // The trailing Int is the mask, where a set bit 0 makes the constructor use id's
            // default. The final null fills the DefaultConstructorMarker slot, which takes no
            // value.
            localConstructor.newInstance(
                    id,
                    type,
                    status,
                    moments,
                    partialResult,
                    selfUrl,
                    loadMoreUrl,
                    highlightsUrl,
                    updatesUrl,
                    highlightsScripts,
                    lineupScripts,
                    mask0,
                    null
            )
        }
    }

    /**
     * Writes every property in declaration order, whether or not it was present when the object
     * was read.
     */
    override fun toJson(writer: JsonWriter, value: SelriTia?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("moments")
        nullableListOfMomentAdapter.toJson(writer, value.moments)
        writer.name("partialResult")
        nullableBooleanAdapter.toJson(writer, value.partialResult)
        writer.name("selfUrl")
        nullableStringAdapter.toJson(writer, value.selfUrl)
        writer.name("loadMoreUrl")
        nullableStringAdapter.toJson(writer, value.loadMoreUrl)
        writer.name("highlightsUrl")
        nullableStringAdapter.toJson(writer, value.highlightsUrl)
        writer.name("updatesUrl")
        nullableStringAdapter.toJson(writer, value.updatesUrl)
        writer.name("highlightsScripts")
        nullableListOfStringAdapter.toJson(writer, value.highlightsScripts)
        writer.name("lineupScripts")
        nullableListOfStringAdapter.toJson(writer, value.lineupScripts)
        writer.endObject()
    }
}
