/*
 * Converts ADCrossPromotion to and from JSON objects with the keys pos, componentType and config.
 * fromJson reads each known key into a local variable and skips unknown keys. It builds the object
 * only once all three keys are present and non-null. toJson writes the same three keys in a fixed
 * order, and both property adapters come from the Moshi instance passed in and are reused on every
 * call.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ADCrossPromotionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ADCrossPromotion>() {
    /**
     * selectName returns the index of the matching name in this list, so the branches 0, 1 and 2
     * in fromJson must stay in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pos", "componentType", "config")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "pos")

    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> =
            moshi.adapter<Map<String, Any>>(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "config")

    /**
     * The capacity 38 is the exact length of the result: 21 characters for the prefix, 16 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("ADCrossPromotion").append(')') }

    override fun fromJson(reader: JsonReader): ADCrossPromotion {
        var pos: String? = null
        var componentType: String? = null
        var config: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> {
                    pos = stringAdapter.fromJson(reader)
                    if (pos == null) {
                        // An explicit JSON null for a required key fails right away, while an
                        // absent key fails only after the loop, when the object is built.
                        throw Util.unexpectedNull("pos", "pos", reader)
                    }
                }
                1 -> {
                    componentType = stringAdapter.fromJson(reader)
                    if (componentType == null) {
                        throw Util.unexpectedNull("componentType", "componentType", reader)
                    }
                }
                2 -> {
                    config = mapOfStringAnyAdapter.fromJson(reader)
                    if (config == null) {
                        throw Util.unexpectedNull("config", "config", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ADCrossPromotion(
            pos = pos ?: throw Util.missingProperty("pos", "pos", reader),
            componentType = componentType ?: throw Util.missingProperty("componentType", "componentType",
                    reader),
            config = config ?: throw Util.missingProperty("config", "config", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ADCrossPromotion?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pos")
        stringAdapter.toJson(writer, value_.pos)
        writer.name("componentType")
        stringAdapter.toJson(writer, value_.componentType)
        writer.name("config")
        mapOfStringAnyAdapter.toJson(writer, value_.config)
        writer.endObject()
    }
}
