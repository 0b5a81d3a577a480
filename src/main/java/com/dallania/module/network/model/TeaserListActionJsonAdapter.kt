/*
 * Converts a TeaserListAction to and from a JSON object with nullable uri, title and
 * trackingEvents. fromJson records in a bit mask which of the three keys appeared. When all three
 * appeared it calls the plain constructor. Otherwise it calls the Kotlin defaults constructor
 * through reflection and passes the mask, so omitted properties get their declared defaults
 * instead of null. The reflected constructor is looked up once and cached in constructorRef.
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

public class TeaserListActionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TeaserListAction>() {
    private val options: JsonReader.Options = JsonReader.Options.of("uri", "title", "trackingEvents")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "uri")

    private val nullableListOfTrackingEventsAdapter: JsonAdapter<List<TrackingEvents>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TrackingEvents::class.java),
        emptySet(), "trackingEvents")

    /**
     * Volatile so that a constructor cached by one thread is visible to the others; if two threads
     * race, the lookup is only repeated.
     */
    @Volatile
    private var constructorRef: Constructor<TeaserListAction>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("TeaserListAction").append(')')
    }

    override fun fromJson(reader: JsonReader): TeaserListAction {
        reader.beginObject()
        var uri: String? = null
        var title: String? = null
        var trackingEvents: List<TrackingEvents>? = null
        // Bit is cleared for each property present in the JSON.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    uri = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x01.inv()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x02.inv()
                }
                2 -> {
                    trackingEvents = nullableListOfTrackingEventsAdapter.fromJson(reader)
                    mask = mask and 0x04.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF8 is -1 with the low three bits cleared, meaning every key was present, even if
        // its value was null.
        if (mask == 0xFFFFFFF8.toInt()) {
            return TeaserListAction(
                uri = uri,
                title = title,
                trackingEvents = trackingEvents,
            )
        }

        // Some properties are missing, use the synthetic defaults constructor.
        val localConstructor: Constructor<TeaserListAction> = this.constructorRef ?:
                TeaserListAction::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, List::class.java,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }

        // For example, JSON with only uri clears bit 0 and gives mask 0xFFFFFFFE, so the
        // constructor takes the passed uri and applies defaults for title and trackingEvents; the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(
            uri,
            title,
            trackingEvents,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: TeaserListAction?) {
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
