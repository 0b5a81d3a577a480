package nl.garnolin.mcdpg.amalia.model

import kotlinx.serialization.Serializable

/**
 * A podcast episode with the show it belongs to, as the MyChannels API sends it.
 */
@Serializable
public data class MyChannelsPodcastEpisode(
    val podcastEpisode: MyChannelsPodcastEpisodeData = MyChannelsPodcastEpisodeData(),
    val show: MyChannelsPodcastShow? = null,
)
