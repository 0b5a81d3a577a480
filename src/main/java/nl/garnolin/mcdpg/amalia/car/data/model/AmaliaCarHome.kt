package nl.garnolin.mcdpg.amalia.car.data.model

import kotlinx.serialization.Serializable
import nl.garnolin.mcdpg.amalia.model.MyChannelsPodcastEpisode
import nl.garnolin.mcdpg.amalia.model.MyChannelsPodcastShow

/**
 * The car's home tab as the API sends it: featured episodes and podcast shows.
 */
@Serializable
internal data class AmaliaCarHome(
    val featuredPodcastEpisodes: List<MyChannelsPodcastEpisode> = emptyList(),
    val podcastShows: List<MyChannelsPodcastShow> = emptyList(),
)
