/*
 * Converts between JSON objects and VideoPlaylistResponse with Moshi, passing the "videos" value
 * to a list adapter for PlaylistVideo taken from the Moshi instance. fromJson records in a mask
 * whether "videos" appeared. It then calls the constructor directly or, when the name was absent,
 * a reflective constructor cached in constructorRef. toJson writes the one property back.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoPlaylistResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VideoPlaylistResponse>() {
    private val options = JsonReader.Options.of("videos")
    private val nullableListOfPlaylistVideoAdapter = moshi.adapter<List<PlaylistVideo>>(
        Types.newParameterizedType(List::class.java, PlaylistVideo::class.java), emptySet(),
        "videos")

    /**
     * Filled on first use in fromJson; a race between threads only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<VideoPlaylistResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(VideoPlaylistResponse)"

    override fun fromJson(reader: JsonReader): VideoPlaylistResponse {
        reader.beginObject()
        var videos: List<PlaylistVideo>? = null
        // Bit 0 is cleared once videos has been read.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Unlike a non-null list, a JSON null is kept as null here, and the bit is
                    // still cleared.
                    videos = nullableListOfPlaylistVideoAdapter.fromJson(reader)
                    // Bit 0 cleared: -1 becomes 0xfffffffe, that is -2.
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
        // Reaching -2 means "videos" was present, even if its value was null.
        if (mask0 == 0xfffffffe.toInt()) {
            return VideoPlaylistResponse(
                videos = videos
            )
        }
        // Missing properties fall back to the constructor's default values.
        val localConstructor: Constructor<VideoPlaylistResponse> = this.constructorRef
            ?: VideoPlaylistResponse::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // A mask of -1 marks videos as missing, so the constructor applies its default; null fills
        // the marker argument.
        return localConstructor.newInstance(videos, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: VideoPlaylistResponse?) {
        // A null value is refused; the caller must wrap the adapter to write it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("videos")
        nullableListOfPlaylistVideoAdapter.toJson(writer, value.videos)
        writer.endObject()
    }
}
