/*
 * Holds one podcast episode with its show, chapters and playback options as a serializable entity
 * keyed by its Omny clip id; toMap flattens it and nests image, options and show as their own
 * maps.
 */
package nl.garnolin.mcdpg.amalia.core.core.model

import androidx.annotation.Keep
import java.io.Serializable
import nl.garnolin.mcdpg.amalia.model.PlaybackOptions

@Keep
data class MyChannelsPodcastEpisode(
    var audioUrl: String = "",
    var chapters: List<MyChannelsPodcastChapter> = listOf(),
    var description: String = "",
    var durationMs: Long = 0,
    var episode: Int = 0,
    var episodeType: String = "",
    var id: String = "",
    var image: Image? = null,
    var imageUrl: String = "",
    var omnyStudioClipId: String = "",
    var organisationId: String = "",
    var options: PlaybackOptions = PlaybackOptions(),
    var publicationTimeStampMs: Long = 0,
    var season: Int = 0,
    var title: String = "",
    var type: String = "",
    var show: MyChannelsPodcastShow? = null,
) : IEntity, Serializable, Emittable {
    /**
     * The key is omnyStudioClipId rather than id, so two episodes with the same clip id share a
     * key.
     */
    override fun key(): String = omnyStudioClipId

    /**
     * Chapters and organisationId are left out; the image and show entries hold null when those
     * fields are null, even though the cast map declares non-null values.
     */
    override fun toMap(): HashMap<String, Any> =
        hashMapOf(
            "audioUrl" to audioUrl,
            "description" to description,
            "durationMs" to durationMs,
            "episode" to episode,
            "episodeType" to episodeType,
            "id" to id,
            "image" to image?.toMap(),
            "imageUrl" to imageUrl,
            "omnyStudioClipId" to omnyStudioClipId,
            "options" to options.toMap(),
            "publicationTimeStampMs" to publicationTimeStampMs,
            "season" to season,
            "title" to title,
            "type" to type,
            "show" to show?.toMap(),
        ) as HashMap<String, Any>
}
