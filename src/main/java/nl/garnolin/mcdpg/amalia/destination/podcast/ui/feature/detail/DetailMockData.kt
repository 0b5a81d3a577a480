/*
 * Builds sample detail-page data for previews from the shared mock episode: one series hero, a
 * list of sections and the matching overlay info.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail

import nl.garnolin.mcdpg.amalia.common.compose.text.AmaliaLoremIpsum
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.detail.AmaliaPodcastDestinationDetailPageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.CommonMockData
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.overlay.PodcastInfo

/** The detail page's preview data: a series' hero and its episodes. */
internal object DetailMockData {
    /**
     * contentCount of 8 matches the eight episode sections built below.
     */
    val detailHighlight = AmaliaPodcastDestinationDetailPageSection.Hero(
        contentId = "1",
        seriesId = "1",
        title = AmaliaLoremIpsum.short,
        description = AmaliaLoremIpsum.long,
        imageUrl = "https://images.example/imgix/e2515164eb7055bcc73e4a1194d6dbb8.jpg",
        backgroundImageUrl = "https://images.example/imgix/e2515164eb7055bcc73e4a1194d6dbb8.jpg",
        callToActionText = "Luister de eerste aflevering",
        contentCount = 8,
    )

    /**
     * Nine items: the hero first, then eight episode sections.
     */
    val detailPageItems: List<AmaliaPodcastDestinationDetailPageSection> =
        listOf(detailHighlight) + (0 until 8).map {
            // All eight wrap the same episode, so each has id "1"; preview code keyed by id would
            // see duplicates.
            AmaliaPodcastDestinationDetailPageSection.Episode(CommonMockData.episode)
        }

    /**
     * Copies the hero's title, description and image, the same three fields the view model uses
     * when it shows the hero's info.
     */
    val podcastInfo = PodcastInfo(
        title = detailHighlight.title,
        description = detailHighlight.description,
        imageUrl = detailHighlight.imageUrl,
    )
}
