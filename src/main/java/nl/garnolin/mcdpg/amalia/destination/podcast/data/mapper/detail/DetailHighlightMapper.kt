package nl.garnolin.mcdpg.amalia.destination.podcast.data.mapper.detail

import nl.garnolin.mcdpg.amalia.destination.common.data.model.HeroComponent
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.detail.AmaliaPodcastDestinationDetailPageSection
import nl.garnolin.mcdpg.amalia.model.Image

class DetailHighlightMapper {
    /**
     * Null hero fields become empty strings and a missing content count becomes 0, so the section
     * always builds. The series id comes from the caller, not the hero.
     */
    fun mapToDetailHero(podcastSeriesId: String, hero: HeroComponent): AmaliaPodcastDestinationDetailPageSection.Hero =
        AmaliaPodcastDestinationDetailPageSection.Hero(
            heroId = hero.contentId,
            seriesId = podcastSeriesId,
            title = hero.title.orEmpty(),
            description = hero.description.orEmpty(),
            cover = hero.posterImage?.buildUrl().orEmpty(),
            background = hero.backgroundImage?.buildUrl().orEmpty(),
            ctaLabel = hero.callToActionText.orEmpty(),
            episodeCount = hero.contentCount ?: 0
        )
}
