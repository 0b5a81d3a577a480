package nl.garnolin.mcdpg.amalia.model

import kotlinx.serialization.Serializable

/**
 * The podcast show an episode belongs to, as the MyChannels API sends it.
 */
@Serializable
public data class MyChannelsPodcastShow(
    val id: String? = null,
    val title: String? = null,
    val image: Image? = null,
    val numberOfClips: Int = 0,
)
