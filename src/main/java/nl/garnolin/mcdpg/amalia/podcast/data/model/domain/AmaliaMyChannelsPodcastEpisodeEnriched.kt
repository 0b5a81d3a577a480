package nl.garnolin.mcdpg.amalia.podcast.data.model.domain

import nl.garnolin.mcdpg.amalia.model.MyChannelsPodcastEpisodeData

/**
 * A podcast episode with how far this device has listened to it.
 */
public data class AmaliaMyChannelsPodcastEpisodeEnriched(
    val podcastEpisode: MyChannelsPodcastEpisodeData,
    val playthroughFraction: Float,
    val isCompleted: Boolean,
    val lastModified: Long,
)
