/*
 * Fills a lazy list with placeholder rows for the podcast detail page: one hero section followed
 * by episodeCount episode sections, each built from empty strings and long lorem text and drawn
 * through DetailPageSection.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import nl.garnolin.mcdpg.amalia.common.compose.text.AmaliaLoremIpsum
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.common.AmaliaPodcastDestinationEpisode
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.detail.AmaliaPodcastDestinationDetailPageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites.FavouritesParameters
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.component.DetailPageSection

/**
 * Detail page skeleton.
 *
 * @param episodeCount Number of episodes.
 */
internal fun LazyListScope.DetailPageSkeleton(
    episodeCount: Int = 10
) {
    // The one long lorem text is shared by the hero and every episode.
    val lorem = AmaliaLoremIpsum.long

    val section = AmaliaPodcastDestinationDetailPageSection.Hero(
        "",
        "",
        "",
        lorem,
        "",
        "",
        "",
        null
    )

    val loremEpisode = AmaliaPodcastDestinationEpisode(
        "",
        "",
        "",
        lorem,
        "",
        null,
        null,
        null,
        0L,
        0L,
        false,
        false,
        AmaliaPodcastDestinationEpisode.Usage.MISC,
        null
    )

    // All rows wrap the same loremEpisode; the default 10 gives 10 episode rows, 0 gives none, and
    // a negative count makes List throw.
    val episodes: List<AmaliaPodcastDestinationDetailPageSection.Episode> = List(episodeCount) {
        AmaliaPodcastDestinationDetailPageSection.Episode(loremEpisode)
    }

    // The hero always comes first, so the default yields 11 items; they get empty favourites and a
    // click handler that does nothing.
    items(
        listOf(section) + episodes
    ) { item: AmaliaPodcastDestinationDetailPageSection ->
        DetailPageSection(
            item,
            FavouritesParameters.EMPTY,
            false,
            {},
            true
        )
    }
}
