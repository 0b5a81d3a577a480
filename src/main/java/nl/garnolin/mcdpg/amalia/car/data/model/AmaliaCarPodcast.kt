package nl.garnolin.mcdpg.amalia.car.data.model

import kotlinx.serialization.Serializable
import nl.garnolin.mcdpg.amalia.model.MyChannelsPodcastEpisode

/**
 * A list of podcast episodes as the car API sends it (a show's episodes, or the latest ones).
 */
@Serializable
internal data class AmaliaCarPodcast(
    val episodes: List<MyChannelsPodcastEpisode> = emptyList(),
)
