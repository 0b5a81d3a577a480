/*
 * Holds one production as a mutable, serializable model: its identity, text, streams, image,
 * playback options, access and publication state, and optional grouping metadata. It identifies
 * itself by id through key and answers two checks against fixed constants. It flattens itself into
 * a string-keyed map through toMap, which calls the toMap of its nested objects. Every constructor
 * parameter has a default, so an instance can be built with no arguments and filled in afterwards.
 */
package nl.garnolin.mcdpg.amalia.core.core.model

import androidx.annotation.Keep
import java.io.Serializable
import nl.garnolin.mcdpg.amalia.model.Clickout
import nl.garnolin.mcdpg.amalia.model.PlaybackOptions

/**
 * A no-argument instance reads as free, published, non-live content with zero duration and zero
 * timestamp, while its text fields start empty rather than null.
 */
@Keep
data class ProductionInfo(
    var type: String = "",
    var id: String = "",
    var adsEnabled: Boolean = false,
    var title: String = "",
    var description: String = "",
    var streams: MutableList<Stream> = mutableListOf(),
    var image: Image? = null,
    var options: PlaybackOptions = PlaybackOptions(),
    var playerSkin: String? = null,
    var live: Boolean = false,
    var durationMs: Long = 0,
    var authLevel: String = "free",
    var status: String = "published",
    var publicationTimestampMs: Long = 0,
    var origin: String = "",
    var clickout: Clickout? = null,
    var genre: ProductionInfoMeta? = null,
    var organisation: ProductionInfoMeta? = null,
    var channel: ProductionInfoMeta? = null,
    var show: ProductionInfoMeta? = null,
) : IEntity, Serializable, Emittable {
    companion object {
        const val ORIGIN_ZIGGO = "origin_ziggo"
        const val PLAYER_SKIN_ZIGGO = "ziggo"
    }

    /**
     * This is an exact, case-sensitive match, so the default empty origin gives false.
     */
    fun isZiggoContent(): Boolean = origin == ORIGIN_ZIGGO

    /**
     * A null playerSkin, which is the default, gives false.
     */
    fun isZiggoPlayerSkin(): Boolean = playerSkin == PLAYER_SKIN_ZIGGO

    /**
     * Instances with the same id share a key even when their other fields differ, and the default
     * empty id is itself a possible key.
     */
    override fun key(): String = this.id

    /**
     * Nested objects are turned into maps through their own toMap and stay null when absent
     * despite the Any type, while streams goes in as the list object itself.
     */
    override fun toMap(): HashMap<String, Any> {
        // playerSkin is also put in as it stands and so can be null. Because options is never
        // null, its map is always present.
        return hashMapOf(
            "type" to type,
            "id" to id,
            "adsEnabled" to adsEnabled,
            "title" to title,
            "description" to description,
            "streams" to streams,
            "image" to image?.toMap(),
            "options" to options.toMap(),
            "playerSkin" to playerSkin,
            "live" to live,
            "durationMs" to durationMs,
            "authLevel" to authLevel,
            "status" to status,
            "publicationTimestampMs" to publicationTimestampMs,
            "origin" to origin,
            "clickout" to clickout?.toMap(),
            "genre" to genre?.toMap(),
            "organisation" to organisation?.toMap(),
            "channel" to channel?.toMap(),
            "show" to show?.toMap(),
        ) as HashMap<String, Any>
    }
}
