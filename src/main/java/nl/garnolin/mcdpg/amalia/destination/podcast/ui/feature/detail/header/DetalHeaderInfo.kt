/*
 * Renders the header of a podcast detail page: a hero with title, description, artwork, a listen
 * button and, when favourites are enabled, a favourite toggle for the series. Favourite state
 * comes from a flow that the favourites parameters look up by series id. That flow is collected
 * into Compose state, so the icon, its label and the toggle callback all read one current value.
 * The preview renders the header from mock hero data with empty favourites parameters, once for
 * each boolean the preview provider supplies.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.flowOf
import nl.garnolin.mcdpg.amalia.common.compose.favorite.FavoriteUiProvider
import nl.garnolin.mcdpg.amalia.common.compose.preview.parameterprovider.BooleanPreviewProvider
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.detail.AmaliaPodcastDestinationDetailPageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites.FavouritesParameters
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites.toFavourite
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.hero.PodcastHero
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.hero.button.PodcastHeroIconButton
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.hero.button.PodcastHeroPrimaryButton
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.DetailMockData
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot

@Composable
internal fun DetailHeaderInfo(
    hero: AmaliaPodcastDestinationDetailPageSection.Hero,
    onExpandDescriptionClick: () -> Unit,
    onListenClick: () -> Unit,
    favouritesParameters: FavouritesParameters,
    isFavouritesEnabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // When favourites are disabled, a constant false flow replaces the lookup, so
    // isFavouritesEnabled = false never queries favouritesParameters. collectAsState starts at
    // false, so the icon shows the not-favourited state until the real flow emits.
    val isFavourited by if (isFavouritesEnabled) {
        favouritesParameters.isFavourite(hero.seriesId)
    } else {
        flowOf(false)
    }.collectAsState(false)
    PodcastHero(
        title = hero.title,
        description = hero.description,
        podcastImageUrl = hero.imageUrl,
        backgroundImageUrl = hero.backgroundImageUrl,
        openFullDescription = onExpandDescriptionClick,
        actionRowContent = {
            Row(
                modifier = Modifier.height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1f lets the listen button take all row width the icon button leaves free.
                // fillMaxHeight, bounded by the row's IntrinsicSize.Min height, makes both buttons
                // as tall as the taller one.
                PodcastHeroPrimaryButton(
                    text = hero.callToActionText,
                    onClick = onListenClick,
                    modifier = Modifier.weight(1f).fillMaxHeight(),
                )
                // The icon and the content description are both picked from the same isFavourited
                // value, so they always agree. The click passes the hero converted to a favourite
                // together with the state the button currently shows.
                if (isFavouritesEnabled) {
                    PodcastHeroIconButton(
                        painter = painterResource(
                            FavoriteUiProvider.getIconRes(isFavorite = isFavourited),
                        ),
                        contentDescription = provideString(
                            FavoriteUiProvider.getLabel(isFavorite = isFavourited),
                        ),
                        onClick = {
                            favouritesParameters.onToggleFavourite(
                                hero.toFavourite(),
                                isFavourited,
                            )
                        },
                    )
                }
            }
        },
        modifier = modifier,
    )
}

// region Previews

@Preview
@Composable
internal fun PreviewDetailHeaderInfo(
    @PreviewParameter(BooleanPreviewProvider::class)
    isFavouritesEnabled: Boolean,
) {
    // FavouritesParameters.EMPTY is passed here, so the preview does not depend on any real
    // favourites data.
    PodcastDestinationPreviewRoot {
        DetailHeaderInfo(
            hero = DetailMockData.detailHighlight,
            onExpandDescriptionClick = {},
            onListenClick = {},
            favouritesParameters = FavouritesParameters.EMPTY,
            isFavouritesEnabled = isFavouritesEnabled,
        )
    }
}

// endregion
