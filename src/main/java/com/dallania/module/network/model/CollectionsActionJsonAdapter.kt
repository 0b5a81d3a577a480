/*
 * Converts JSON objects with the keys uri, title and trackingEvents into CollectionsAction and
 * back, passing each value to a nested adapter that is taken from the Moshi instance once, at
 * construction. fromJson records in a bit mask which keys appeared. When all three appeared it
 * calls the primary constructor; otherwise it calls Kotlin's default-argument constructor, which
 * is looked up by reflection the first time it is needed and then cached in constructorRef. toJson
 * writes the three keys in a fixed order.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.TrackingEvents
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CollectionsActionJsonAdapter(moshi: Moshi): JsonAdapter<CollectionsAction>() {
    /**
     * Holds the cached default-argument constructor and stays null until the first object with a
     * missing key is read. It is volatile so that a constructor stored by one thread is visible to
     * other threads.
     */
    @Volatile
    private var constructorRef: Constructor<CollectionsAction>? = null

    /**
     * The key order here sets the indices that selectName returns, and the when branches in
     * fromJson match on those indices, so the two must stay aligned.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uri", "title", "trackingEvents")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "uri")
    private val nullableListOfTrackingEventsAdapter: JsonAdapter<List<TrackingEvents>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TrackingEvents::class.java), emptySet(), "trackingEvents")

    override fun toString(): String = "GeneratedJsonAdapter(${"CollectionsAction"})"

    override fun fromJson(reader: JsonReader): CollectionsAction {
        var uri: String? = null
        var title: String? = null
        var trackingEvents: List<TrackingEvents>? = null
        // Starts with every bit set, and each key found clears its own bit: uri is bit 0, title
        // bit 1, trackingEvents bit 2. A key that is present with a JSON null still clears its
        // bit, so an explicit null overrides the class default.
        var mask = -1
        reader.beginObject()
        // A key that appears twice overwrites the earlier value and clears the same bit again.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    uri = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    trackingEvents = nullableListOfTrackingEventsAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -1 with bits 0 to 2 cleared is -8. For example, if only uri is present the mask is -2,
        // so title and trackingEvents keep their set bits and take their defaults below.
        if (mask == -8) {
            // Every field was present, so the primary constructor can be used.
            return CollectionsAction(
                uri = uri,
                title = title,
                trackingEvents = trackingEvents
            )
        }
        // Some fields were missing; the synthetic constructor fills in their defaults.
        val localConstructor: Constructor<CollectionsAction> = this.constructorRef
            ?: CollectionsAction::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
        // Set bits in mask tell the constructor which arguments to replace with their declared
        // defaults, and the trailing null fills the marker parameter.
        return localConstructor.newInstance(uri, title, trackingEvents, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: CollectionsAction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value_.uri)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("trackingEvents")
        nullableListOfTrackingEventsAdapter.toJson(writer, value_.trackingEvents)
        writer.endObject()
    }
}
