package nl.garnolin.mcdpg.amalia.model

import kotlinx.serialization.Serializable

/**
 * One podcast episode as the MyChannels API sends it; [id] is its MyChannels id.
 */
@Serializable
public data class MyChannelsPodcastEpisodeData(
    val id: String = "",
    val audioUrl: String = "",
    val title: String = "",
    val description: String = "",
    val imageUrl: String = "",
    val image: Image? = null,
    val durationMs: Long = 0,
    val episode: Int = 0,
    val season: Int = 0,
    val episodeType: String = "",
    val type: String = "",
    val publicationTimeStampMs: Long = 0,
    val contentAccessCategory: ContentAccessCategory = ContentAccessCategory.default,
)
