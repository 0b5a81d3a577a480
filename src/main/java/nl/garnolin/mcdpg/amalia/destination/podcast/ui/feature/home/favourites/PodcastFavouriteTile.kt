/*
 * Renders one favourite podcast series as a clickable tile with cover art, title, subtitle and,
 * when a toggle callback is supplied, a button that adds or removes the favourite. Favourite
 * status is read as a flow from FavouritesParameters using the favourite's id. That status drives
 * the button's colours, icon and text as well as the accessibility state and action. The tile's
 * semantics are cleared and replaced, so screen readers hear title and subtitle as one description
 * and reach the toggle through a custom action. Two preview functions build mock tiles per theme,
 * one with the button and one without.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.favourites

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.flowOf
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.favorite.FavoriteUiProvider
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.common.compose.text.AmaliaFixedTextContent
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.common.CoverArt
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites.FavouritesParameters
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeDefaults
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeMockData
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.MCDPGPodcastDestinationThemeType
import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite

@Composable
internal fun PodcastFavouriteTile(
    favourite: Favourite,
    favouritesParameters: FavouritesParameters,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onToggleFavourite: ((isFavourite: Boolean) -> Unit)? = null,
) {
    val typography = LocalPodcastDestinationTheme.current.typography
    val colors = LocalPodcastDestinationTheme.current.colors
    // Until the flow emits, the tile treats the item as not favourited, so the first frame can
    // show the "add" look even for a stored favourite.
    val isFavourite by favouritesParameters.isFavourite(favourite.id).collectAsState(initial = false)

    val title = favourite.title
    // When episodeCount is present, the singular key is used only for exactly 1, so 0 and 5 both
    // take the plural key. When it is null, favourite.subtitle is used instead, or an empty string
    // if that is null too.
    val subtitle = favourite.episodeCount?.let {
        if (it == 1) {
            provideString(StringKey.Destination.Common.EpisodesCount.Singular(it))
        } else {
            provideString(StringKey.Destination.Common.EpisodesCount.Plural(it))
        }
    } ?: favourite.subtitle.orEmpty()

    val showFavoriteButton = onToggleFavourite != null
    // Passes the current state, not the new one: the callback receives true when the item is
    // favourited now and the user is asking to remove it.
    val toggleFavourite = {
        onToggleFavourite?.invoke(isFavourite)
    }

    val favoriteLabel = provideString(FavoriteUiProvider.getLabel(isFavorite = isFavourite))
    // Rebuilt only when isFavourite changes. The label above is derived from isFavourite alone, so
    // it stays in step with this key. Without a toggle callback this is null, and no custom action
    // is exposed.
    val favoriteAction = remember(isFavourite) {
        if (showFavoriteButton) {
            CustomAccessibilityAction(favoriteLabel) {
                toggleFavourite()
                true
            }
        } else {
            null
        }
    }

    // Only the string key is remembered here; it is resolved to text on the next line on every
    // recomposition.
    val favouriteAccessibilityDescription = remember(isFavourite) {
        if (isFavourite) {
            StringKey.Common.ContentDescription.Favorite.IsFavorited
        } else {
            StringKey.Common.ContentDescription.Favorite.IsNotFavorited
        }
    }
    val favouriteStateDescription = provideString(favouriteAccessibilityDescription)

    // clickable sits before background and padding, so the click and ripple cover the whole tile
    // including its 10dp padding. clearAndSetSemantics also drops the children's semantics,
    // including the Button's, which leaves the custom action as the only accessibility path to the
    // toggle.
    Column(
        modifier = modifier
            .clickable(
                onClickLabel = provideString(StringKey.Destination.Podcast.Home.OpenSeries),
                onClick = onClick,
            )
            .background(colors.surface)
            .padding(10.dp)
            .clearAndSetSemantics {
                // listOfNotNull turns a null action into an empty list rather than a list holding
                // null.
                customActions = listOfNotNull(favoriteAction)
                if (showFavoriteButton) {
                    // The favourited or not-favourited state is announced only when the tile can
                    // change it.
                    stateDescription = favouriteStateDescription
                }
                // With an empty subtitle this still yields the title followed by ". ", for example
                // "Show. ".
                contentDescription = "$title. $subtitle"
            },
        verticalArrangement = Arrangement.spacedBy(space = 15.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null image URL becomes an empty string, and the cover is capped at 124dp in each
        // direction.
        CoverArt(
            imageUrl = favourite.imageUrl.orEmpty(),
            modifier = Modifier.sizeIn(maxWidth = 124.dp, maxHeight = 124.dp),
        )
        // Positional arguments come in two groups: the title group with 2 and the subtitle group
        // with 1, each centred and ellipsized.
        AmaliaFixedTextContent(
            title,
            Modifier.fillMaxWidth(),
            colors.titleText,
            typography.title,
            TextOverflow.Ellipsis,
            TextAlign.Center,
            2,
            subtitle,
            colors.bodyText,
            typography.smallBody,
            TextOverflow.Ellipsis,
            TextAlign.Center,
            1,
        )
        // The button appears only when onToggleFavourite was passed.
        if (showFavoriteButton) {
            Button(
                onClick = { toggleFavourite() },
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (isFavourite) {
                        // A favourited item uses the primary button colours, and a non-favourited
                        // one uses the secondary colours.
                        colors.primaryButtonContainer
                    } else {
                        colors.secondaryButtonContainer
                    },
                    contentColor = if (isFavourite) {
                        colors.primaryButtonContent
                    } else {
                        colors.secondaryButtonContent
                    },
                ),
                contentPadding = PaddingValues(horizontal = 16.dp),
            ) {
                // The icon has no content description because the text beside it already states
                // the action.
                Icon(painterResource(FavoriteUiProvider.getIconRes(isFavourite)), null)
                Spacer(Modifier.width(8.dp))
                Text(
                    if (isFavourite) {
                        provideString(StringKey.Destination.Podcast.Common.Favourites.Remove)
                    } else {
                        provideString(StringKey.Destination.Podcast.Common.Favourites.Add)
                    },
                )
            }
        }
    }
}

/**
 * Light theme shows a short title, not favourited; Dark theme shows a long title, favourited.
 * Passing an empty onToggleFavourite makes the favourite button visible.
 */
@Composable
fun PreviewPodcastFavouriteTile(
    themeType: MCDPGPodcastDestinationThemeType,
) {
    PodcastDestinationPreviewRoot(
        themeType = themeType,
    ) {
        val defaultFavourite = PodcastHomeMockData.favourites.items.first()
        val favouriteForType = when (themeType) {
            MCDPGPodcastDestinationThemeType.Light -> defaultFavourite.copy(title = "Short title")
            MCDPGPodcastDestinationThemeType.Dark -> defaultFavourite.copy(title = "Long title multiple lines")
        }
        val defaultFavouritesParameters = FavouritesParameters.EMPTY
        // EMPTY is copied with only isFavourite replaced by a single-value flow, and the copy is
        // rebuilt only when themeType changes.
        val favouritesParametersForType = remember(themeType) {
            defaultFavouritesParameters.copy(
                isFavourite = { flowOf(themeType == MCDPGPodcastDestinationThemeType.Dark) },
            )
        }
        PodcastFavouriteTile(
            favourite = favouriteForType,
            favouritesParameters = favouritesParametersForType,
            onClick = { },
            modifier = Modifier.width(PodcastHomeDefaults.albumWidth),
            onToggleFavourite = {},
        )
    }
}

/**
 * Same mock data as the previous preview, but onToggleFavourite is left null, so no button, custom
 * action or state description is produced.
 */
@Composable
fun PreviewPodcastFavouriteTileTeaser(
    themeType: MCDPGPodcastDestinationThemeType,
) {
    PodcastDestinationPreviewRoot(
        themeType = themeType,
    ) {
        val defaultFavourite = PodcastHomeMockData.favourites.items.first()
        val favouriteForType = when (themeType) {
            MCDPGPodcastDestinationThemeType.Light -> defaultFavourite.copy(title = "Short title")
            MCDPGPodcastDestinationThemeType.Dark -> defaultFavourite.copy(title = "Long title multiple lines")
        }
        val defaultFavouritesParameters = FavouritesParameters.EMPTY
        val favouritesParametersForType = remember(themeType) {
            defaultFavouritesParameters.copy(
                isFavourite = { flowOf(themeType == MCDPGPodcastDestinationThemeType.Dark) },
            )
        }
        PodcastFavouriteTile(
            favourite = favouriteForType,
            favouritesParameters = favouritesParametersForType,
            onClick = { },
            modifier = Modifier.width(PodcastHomeDefaults.albumWidth),
        )
    }
}
