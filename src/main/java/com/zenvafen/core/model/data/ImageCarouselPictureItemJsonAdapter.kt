/*
 * Converts ImageCarouselPictureItem objects to and from JSON with a url string, a nested picture
 * object and a trackingEvents array. Only trackingEvents is tracked in the bit mask. After
 * reading, the mask chooses a direct constructor call when that key was present, and a reflective
 * call to the default-arguments constructor when it was not. The reflective constructor is cached
 * in constructorRef after its first lookup.
 */
package com.zenvafen.core.model.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImageCarouselPictureItemJsonAdapter(moshi: Moshi) :
        JsonAdapter<ImageCarouselPictureItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url", "picture",
            "trackingEvents")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "url")
    private val nullablePictureAdapter: JsonAdapter<Picture?> =
        moshi.adapter(Picture::class.java, emptySet(), "picture")
    /**
     * The element type TrackingEvents is decoded by whatever adapter Moshi supplies for it.
     */
    private val nullableListOfTrackingEventsAdapter: JsonAdapter<List<TrackingEvents>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TrackingEvents::class.java),
            emptySet(), "trackingEvents")

    @Volatile
    private var constructorRef: Constructor<ImageCarouselPictureItem>? = null

    /**
     * In both construction paths, url and picture are passed as read, and are null when absent.
     */
    override fun fromJson(reader: JsonReader): ImageCarouselPictureItem {
        var url: String? = null
        var picture: Picture? = null
        var trackingEvents: List<TrackingEvents>? = null
        // A cleared bit marks a constructor parameter read from JSON; set bits use the default value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> url = nullableStringAdapter.fromJson(reader)
                1 -> picture = nullablePictureAdapter.fromJson(reader)
                2 -> {
                    trackingEvents = nullableListOfTrackingEventsAdapter.fromJson(reader)
                    // Bit 2 matches trackingEvents being the third constructor parameter;
                    // 0xfffffffb has only that bit cleared.
                    mask = mask and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"url":"a","trackingEvents":[]} leaves the mask at 0xfffffffb, so the
        // constructor is called directly with an empty list. {"url":"a"} keeps the mask at -1, so
        // the reflective call lets the class fill in its declared default for trackingEvents.
        if (mask == 0xfffffffb.toInt()) {
            return ImageCarouselPictureItem(
                url = url,
                picture = picture,
                trackingEvents = trackingEvents,
            )
        } else {
            // The parameter types must match String, Picture, List, the int mask and the marker
            // exactly; any mismatch makes getDeclaredConstructor throw NoSuchMethodException.
            val localConstructor = this.constructorRef ?:
                ImageCarouselPictureItem::class.java.getDeclaredConstructor(String::class.java,
                    Picture::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                    .also { this.constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker slot.
            val localInstance = localConstructor.newInstance(
                url,
                picture,
                trackingEvents,
                mask,
                null,
            )
            return localInstance
        }
    }

    override fun toJson(writer: JsonWriter, value_: ImageCarouselPictureItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("picture")
        nullablePictureAdapter.toJson(writer, value_.picture)
        writer.name("trackingEvents")
        nullableListOfTrackingEventsAdapter.toJson(writer, value_.trackingEvents)
        writer.endObject()
    }

    /**
     * 46 = 21 for the prefix + 24 for ImageCarouselPictureItem + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ImageCarouselPictureItem").append(')')
    }
}
