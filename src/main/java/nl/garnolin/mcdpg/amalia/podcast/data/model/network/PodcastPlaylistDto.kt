package nl.garnolin.mcdpg.amalia.podcast.data.model.network

import kotlinx.serialization.Serializable
import nl.garnolin.mcdpg.amalia.model.Image
import nl.garnolin.mcdpg.amalia.model.MyChannelsPodcastEpisode

/**
 * A podcast playlist as the MyChannels API sends it.
 */
@Serializable
internal data class PodcastPlaylistDto(
    val title: String = "",
    val description: String = "",
    val image: Image = Image(),
    val numberOfClips: Int = 0,
    val episodes: List<MyChannelsPodcastEpisode> = emptyList(),
)
