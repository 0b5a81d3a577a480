/*
 * Holds one production's playback metadata, decoded with kotlinx.serialization and also
 * Java-serializable. Every property has a default, so JSON that lacks a field still decodes. key()
 * gives the id as the entity's identity. toMap() flattens the object into a HashMap, turning
 * nested objects into maps through their own toMap().
 */
package nl.garnolin.mcdpg.amalia.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import nl.garnolin.mcdpg.amalia.model.subtitles.Subtitles

/**
 * Missing keys take their defaults: authLevel falls back to "free", status to "published", and
 * nullable references to null.
 */
@Serializable
@Keep
data class ProductionInfo(
    val type: String = "",
    val id: String = "",
    val adsEnabled: Boolean = false,
    val title: String = "",
    val description: String = "",
    val streams: List<Stream> = arrayListOf(),
    val image: Image? = null,
    val options: PlaybackOptions = PlaybackOptions(),
    val playerSkin: String? = null,
    val live: Boolean = false,
    val durationMs: Long = 0,
    val authLevel: String = "free",
    val status: String = "published",
    val publicationTimestampMs: Long = 0L,
    val origin: String = "",
    val clickout: Clickout? = null,
    val genre: ProductionInfoMeta? = null,
    val organisation: ProductionInfoMeta? = null,
    val channel: ProductionInfoMeta? = null,
    val show: ProductionInfoMeta? = null,
    val autoPromo: Boolean? = null,
    val shareUrl: String? = null,
    val subtitles: Subtitles? = null,
    val liveEvent: LiveEvent? = null,
    val tracking: ProductionInfoTracking? = null
) : IEntity, java.io.Serializable, Emittable {
    /**
     * Identity depends only on id, so productions with equal ids share a key.
     */
    override fun key(): String = id

    /**
     * Streams go in unconverted; absent nested objects appear as null entries. Subtitles,
     * liveEvent, tracking, autoPromo and shareUrl are left out of the map.
     */
    override fun toMap(): HashMap<String, Any?> = hashMapOf(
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
        "show" to show?.toMap()
    )

    companion object {
        // region Player Skins
        const val PLAYER_SKIN_ZIGGO = "ziggo"
        // endregion
        const val ORIGIN_BRANDED_CONTENT = "origin_branded_content"
    }
}
