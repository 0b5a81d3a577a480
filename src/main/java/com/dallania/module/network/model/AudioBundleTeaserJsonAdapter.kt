/*
 * Reads and writes AudioBundleTeaser as a JSON object with the keys title, subtitle, articleList
 * and lastVisibleItem. fromJson collects each field into a nullable local and rejects explicit
 * nulls as they are read; after endObject it rejects any required key that never appeared. It then
 * builds the teaser and assigns lastVisibleItem afterwards, since that field is not a constructor
 * parameter. No reflection is needed because no constructor parameter has a default, and toJson
 * writes all four keys, so lastVisibleItem survives a round trip.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.AudioBundleTeaserItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AudioBundleTeaserJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AudioBundleTeaser>() {
    /**
     * selectName returns the index of the matched name in this list, which the when branches rely
     * on, or -1 for an unknown key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "subtitle", "articleList", "lastVisibleItem")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "title")

    private val listOfAudioBundleTeaserItemAdapter: JsonAdapter<List<AudioBundleTeaserItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            AudioBundleTeaserItem::class.java), emptySet(), "articleList")

    /**
     * Primitive int adapter, matching the non-null Int field.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "lastVisibleItem")

    override fun fromJson(reader: JsonReader): AudioBundleTeaser {
        reader.beginObject()
        var title: String? = null
        var subtitle: String? = null
        var articleList: List<AudioBundleTeaserItem>? = null
        // Stays null when the key is absent, which leaves the field's initial 0 in place.
        var lastVisibleItem: Int? = null
        while (reader.hasNext()) {
            // A key that appears twice overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("title", "title", reader)
                }
                1 -> {
                    subtitle = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("subtitle", "subtitle", reader)
                }
                2 -> {
                    articleList = listOfAudioBundleTeaserItemAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("articleList", "articleList", reader)
                }
                3 -> {
                    lastVisibleItem = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("lastVisibleItem", "lastVisibleItem",
                            reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks catch keys that never appeared; explicit nulls were already rejected where
        // each value was read.
        if (title == null) {
            throw Util.missingProperty("title", "title", reader)
        }
        if (subtitle == null) {
            throw Util.missingProperty("subtitle", "subtitle", reader)
        }
        if (articleList == null) {
            throw Util.missingProperty("articleList", "articleList", reader)
        }

        return AudioBundleTeaser(
                title = title,
                subtitle = subtitle,
                articleList = articleList
        ).apply {
            this.lastVisibleItem = lastVisibleItem ?: this.lastVisibleItem
        }
    }

    /**
     * A null teaser is rejected here; wrapping this adapter with nullSafe() writes null instead.
     */
    override fun toJson(writer: JsonWriter, value_: AudioBundleTeaser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in " + ".nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value_.subtitle)
        writer.name("articleList")
        listOfAudioBundleTeaserItemAdapter.toJson(writer, value_.articleList)
        writer.name("lastVisibleItem")
        intAdapter.toJson(writer, value_.lastVisibleItem)
        writer.endObject()
    }

    /**
     * 39 = 21 + 17 + 1, the exact length of the text.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("AudioBundleTeaser")
        append(')')
    }
}
