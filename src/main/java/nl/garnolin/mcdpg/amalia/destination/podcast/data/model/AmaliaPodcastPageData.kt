package nl.garnolin.mcdpg.amalia.destination.podcast.data.model

import kotlinx.collections.immutable.ImmutableList
import nl.garnolin.mcdpg.amalia.model.ShareInfo

/**
 * A podcast page: its title, tracking meta data, share information, body and featured blocks.
 */
data class AmaliaPodcastPageData(
    val pageTitle: String?,
    val metaData: AmaliaPodcastMetaData?,
    val shareInfo: ShareInfo?,
    val content: ImmutableList<AmaliaPodcastSectionComponent>,
    val featured: ImmutableList<AmaliaPodcastFeaturedComponent>,
)
