/*
 * Models the sections of a podcast detail page as a sealed set, so a `when` over a section must
 * handle Hero, ShareInfo and Episode.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.detail

import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.common.AmaliaPodcastDestinationEpisode

sealed interface AmaliaPodcastDestinationDetailPageSection {
    data class Hero(
        val contentId: String?,
        val seriesId: String,
        val title: String,
        val description: String,
        val imageUrl: String,
        val backgroundImageUrl: String,
        val callToActionText: String,
        val contentCount: Int?,
    ) : AmaliaPodcastDestinationDetailPageSection
    data class ShareInfo(val title: String, val url: String) : AmaliaPodcastDestinationDetailPageSection
    /**
     * Wraps the common episode model so that an episode can appear as one section of the page.
     */
    data class Episode(val episodeData: AmaliaPodcastDestinationEpisode) : AmaliaPodcastDestinationDetailPageSection
}
