/*
 * Converts a hero component from a page response into the detail page Hero section, tying it to
 * the given series id.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.data.mapper.detail

import nl.garnolin.mcdpg.amalia.destination.common.data.model.HeroComponent
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.detail.AmaliaPodcastDestinationDetailPageSection
import nl.garnolin.mcdpg.amalia.model.Image

class DetailHighlightMapper {
    /**
     * Nullable text and image fields become empty strings and a missing content count becomes 0,
     * so the Hero never holds nulls.
     */
    fun mapToDetailHero(podcastSeriesId: String, hero: HeroComponent): AmaliaPodcastDestinationDetailPageSection.Hero =
        AmaliaPodcastDestinationDetailPageSection.Hero(
            contentId = hero.contentId,
            seriesId = podcastSeriesId,
            title = hero.title.orEmpty(),
            description = hero.description.orEmpty(),
            imageUrl = hero.posterImage?.buildUrl().orEmpty(),
            backgroundImageUrl = hero.backgroundImage?.buildUrl().orEmpty(),
            callToActionText = hero.callToActionText.orEmpty(),
            contentCount = hero.contentCount ?: 0
        )
}
