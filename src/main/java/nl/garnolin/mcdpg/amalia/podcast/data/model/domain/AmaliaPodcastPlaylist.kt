/*
 * A playlist's title, description, image and clip count, with its episodes and their listening
 * progress.
 */
package nl.garnolin.mcdpg.amalia.podcast.data.model.domain

import nl.garnolin.mcdpg.amalia.model.Image

public data class AmaliaPodcastPlaylist(
    val title: String,
    val description: String,
    val image: Image,
    val numberOfClips: Int,
    val episodes: List<AmaliaMyChannelsPodcastEpisodeEnriched>,
)
