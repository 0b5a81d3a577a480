/*
 * Adds a favourites carousel to a vertical lazy list as one item holding a section title and a
 * horizontal row of podcast tiles. The caller passes a favourites section, spacing, padding,
 * callbacks and flags; the function picks either the section's favourites or its teasers and
 * renders each as a tile whose clicks go to the shared favourites parameters. A skeleton flag
 * covers the title and every tile with a loading placeholder. Two previews render the carousel
 * inside a preview root, one per data branch.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.favourites

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.modifier.conditional
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHomePageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites.FavouritesParameters
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeDefaults
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeMockData
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.common.SectionTitle
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewThemeProvider
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.MCDPGPodcastDestinationThemeType

/**
 * Extension on LazyListScope rather than a composable, so it must be called inside a lazy list
 * builder such as LazyColumn and contributes list items instead of drawing directly.
 */
fun LazyListScope.PodcastSeriesFavouritesCarousel(
    section: AmaliaPodcastDestinationHomePageSection.Favourites,
    itemSpacing: Dp,
    horizontalPadding: Dp,
    favouritesParameters: FavouritesParameters,
    isFavouritesEnabled: Boolean,
    showAsSkeleton: Boolean = false
) {
    // With favourites disabled the function adds no items at all, so the surrounding list simply
    // has no carousel, not even a title.
    if (!isFavouritesEnabled) {
        return
    }
    // Teasers are shown only when there are no favourites yet
    val showTeasers = section.items.isEmpty() && section.teasers.isNotEmpty()
    // Title and row share a single lazy item, so the vertical list treats the whole carousel as
    // one entry and the row scrolls horizontally on its own.
    item {
        Column(
            horizontalAlignment = Alignment.Start
        ) {
            // A null section title falls back to the localized favourites string; the extra 5dp
            // bottom padding is applied only in teaser mode.
            SectionTitle(
                title = section.title ?: provideString(StringKey.Destination.Podcast.Home.Favourites),
                showAsSkeleton = showAsSkeleton,
                modifier = Modifier
                    .padding(horizontal = horizontalPadding)
                    .conditional(showTeasers) {
                        padding(bottom = 5.dp)
                    },
                trailing = {
                    Icon(
                        imageVector = SharedUiIcons.Space,
                        contentDescription = null
                    )
                }
            )
            // Horizontal padding is applied as content padding, so the first and last tiles line
            // up with the title while scrolled tiles can still reach the screen edge.
            LazyRow(
                contentPadding = PaddingValues(horizontal = horizontalPadding),
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(itemSpacing)
            ) {
                // Example: zero items and three teasers gives showTeasers true and three teaser
                // tiles; zero items and zero teasers takes the else branch and renders no tiles,
                // though the title still shows.
                if (showTeasers) {
                    // Teaser tiles also forward favourite toggles, passing the tile and its new
                    // state to the shared callback.
                    items(section.teasers) { favourite ->
                        PodcastFavouriteTile(
                            favourite = favourite,
                            favouritesParameters = favouritesParameters,
                            onClick = {
                                favouritesParameters.onFavouriteClick(favourite)
                            },
                            modifier = Modifier
                                .skeleton(isVisible = showAsSkeleton)
                                .width(PodcastHomeDefaults.albumWidth),
                            onToggleFavourite = { newState ->
                                favouritesParameters.onToggleFavourite(favourite, newState)
                            }
                        )
                    }
                } else {
                    // Favourite tiles get the same click, skeleton and width handling, but no
                    // toggle callback is passed in this branch.
                    items(section.items) { favourite ->
                        PodcastFavouriteTile(
                            favourite = favourite,
                            favouritesParameters = favouritesParameters,
                            onClick = {
                                favouritesParameters.onFavouriteClick(favourite)
                            },
                            modifier = Modifier
                                .skeleton(isVisible = showAsSkeleton)
                                .width(PodcastHomeDefaults.albumWidth)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Clears the items and keeps three teasers, so this preview renders the teaser branch.
 */
@Preview(showBackground = true)
@Composable
internal fun PreviewPodcastFavouritesCarousel(
    @PreviewParameter(PodcastDestinationPreviewThemeProvider::class) themeType: MCDPGPodcastDestinationThemeType
) {
    PodcastDestinationPreviewRoot(
        themeType = themeType,
        content = {
            LazyColumn {
                PodcastSeriesFavouritesCarousel(
                    section = PodcastHomeMockData.favourites.copy(
                        items = emptyList(),
                        teasers = PodcastHomeMockData.favourites.teasers.take(3),
                        title = "Mijn Favorieten",
                    ),
                    itemSpacing = 16.dp,
                    horizontalPadding = 16.dp,
                    favouritesParameters = FavouritesParameters.EMPTY,
                    isFavouritesEnabled = true
                )
            }
        }
    )
}

/**
 * Keeps three items and clears the teasers, so this preview renders the favourites branch.
 */
@Preview(showBackground = true)
@Composable
internal fun PreviewPodcastFavouritesCarousel_Teasers(
    @PreviewParameter(PodcastDestinationPreviewThemeProvider::class) themeType: MCDPGPodcastDestinationThemeType
) {
    PodcastDestinationPreviewRoot(
        themeType = themeType,
        content = {
            LazyColumn {
                PodcastSeriesFavouritesCarousel(
                    section = PodcastHomeMockData.favourites.copy(
                        items = PodcastHomeMockData.favourites.items.take(3),
                        teasers = emptyList(),
                        title = "Mijn Favorieten",
                    ),
                    itemSpacing = 16.dp,
                    horizontalPadding = 16.dp,
                    favouritesParameters = FavouritesParameters.EMPTY,
                    isFavouritesEnabled = true
                )
            }
        }
    )
}
