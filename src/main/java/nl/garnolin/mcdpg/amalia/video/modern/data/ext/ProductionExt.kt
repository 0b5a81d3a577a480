/*
 * Derives player settings from a ProductionInfo: a skin type from its playerSkin string, and one
 * playable URL chosen from its streams. The URL choice relies on a private filtered view of
 * progressive streams and throws when nothing can be chosen.
 */
package nl.garnolin.mcdpg.amalia.video.modern.data.ext

import nl.garnolin.mcdpg.amalia.model.ProductionInfo
import nl.garnolin.mcdpg.amalia.model.Stream
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaVideoNoStreamsException
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoSkinType

/**
 * Only the exact string "ziggo" maps to ZIGGO; any other value, including other casing, falls back
 * to BRAND.
 */
internal val ProductionInfo.playerSkinType: AmaliaVideoSkinType 
    get() = when (playerSkin) {
        "ziggo" -> AmaliaVideoSkinType.ZIGGO
        else -> AmaliaVideoSkinType.BRAND
    }

// Prefers adaptive streams, then "auto" quality, then progressive streams by quality, then any stream.
@Throws(AmaliaVideoNoStreamsException::class)
internal fun ProductionInfo.getPreferredStreamUrl(): String {
    // Among progressive streams 1080p is tried last, so progressive 1080p and 360p streams yield
    // the 360p URL.
    val preferredStream =
        streams.firstOrNull { it.type == "adaptive" }
            ?: streams.firstOrNull { it.quality == "auto" }
            ?: this.progressiveStreams.firstOrNull { it.quality == "720p" }
            ?: this.progressiveStreams.firstOrNull { it.quality == "540p" }
            ?: this.progressiveStreams.firstOrNull { it.quality == "480p" }
            ?: this.progressiveStreams.firstOrNull { it.quality == "360p" }
            ?: this.progressiveStreams.firstOrNull { it.quality == "1080p" }
            ?: this.streams.firstOrNull()
    return preferredStream?.url ?: throw AmaliaVideoNoStreamsException()
}

/**
 * This re-filters streams on every access, so the chain above may filter up to five times.
 */
private val ProductionInfo.progressiveStreams: List<Stream> get() = this.streams.filter { it.type == "progressive" }
