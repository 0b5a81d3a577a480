/*
 * Converts AdvertisementPack to and from a JSON object with the single key ads, which maps to the
 * _ads property. If the ads key is present, its value is passed to the constructor as it is, even
 * when that value is null. If the key is absent, Kotlin's default-argument constructor is used, so
 * _ads becomes an empty list.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdvertisementPackJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdvertisementPack>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ads")

    /**
     * List elements are decoded by whatever adapter the Moshi instance supplies for ADTeaser.
     */
    private val nullableListOfADTeaserAdapter: JsonAdapter<List<ADTeaser>?> =
            moshi.adapter<List<ADTeaser>?>(Types.newParameterizedType(List::class.java, ADTeaser::class.java),
            emptySet(), "_ads")

    @Volatile
    private var constructorRef: Constructor<AdvertisementPack>? = null

    /**
     * 39 is the exact length: 21 for the prefix, 17 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("AdvertisementPack").append(')') }

    override fun fromJson(reader: JsonReader): AdvertisementPack {
        var _ads: List<ADTeaser>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _ads = nullableListOfADTeaserAdapter.fromJson(reader)
                    // Clears bit 0 whether the value is a list or null, since an explicit null
                    // still counts as given.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            return AdvertisementPack(_ads)
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<AdvertisementPack>? = constructorRef
            if (localConstructor == null) {
                localConstructor = AdvertisementPack::class.java.getDeclaredConstructor(List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            }
            // mask0 is still -1 here, so the default emptyList() is used for _ads.
            return localConstructor.newInstance(
                _ads,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AdvertisementPack?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ads")
        // Writes _ads, not nonNullAds, so a null list goes out through nullValue rather than as an
        // empty array.
        nullableListOfADTeaserAdapter.toJson(writer, value_._ads)
        writer.endObject()
    }
}
