/*
 * Renders the top of a podcast detail page as a full-width box on the theme background, with a
 * blurred copy of the hero's background image behind the hero info column at the top centre. Theme
 * colours, device info and the enabled feature set are read from composition locals. The
 * favourites control in the info column is enabled only when the Favourites feature is in that
 * set. A preview entry point renders it with mock data and no-op callbacks.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.header

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.device.LocalAmaliaDeviceInfo
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.detail.AmaliaPodcastDestinationDetailPageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.AmaliaDestinationPodcastUiFeature
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites.FavouritesParameters
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.DetailMockData
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.local.LocalPodcastDestinationFeatures
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme

@Composable
internal fun DetailHeader(
    detailHighlight: AmaliaPodcastDestinationDetailPageSection.Hero,
    favouritesParameters: FavouritesParameters,
    onExpandDescriptionClick: () -> Unit,
    onListenClick: () -> Unit,
    modifier: Modifier = Modifier,
    showAsSkeleton: Boolean = false
) {
    val colors = LocalPodcastDestinationTheme.current.colors
    val info = LocalAmaliaDeviceInfo.current
    val features = LocalPodcastDestinationFeatures.current

    // The skeleton modifier comes last in the chain, uses a rectangle shape, and is switched on or
    // off by showAsSkeleton.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(colors.background)
            .skeleton(RectangleShape, showAsSkeleton),
        contentAlignment = Alignment.TopCenter
    ) {
        // Drawn first so it sits behind the info, and matchParentSize lets it take the Box's size
        // without setting it, so the header height follows the info column.
        BlurredAlbumArt(
            imageUrl = detailHighlight.backgroundImageUrl,
            modifier = Modifier.matchParentSize()
        )
        // Favourites parameters are passed through either way; only this flag decides whether the
        // info column enables favourites.
        val showFavourites = features.contains(AmaliaDestinationPodcastUiFeature.Favourites)

        // Tablets cap the info column width, phones use the full width
        val infoModifier =
            if (info.isTablet) {
                // Only an upper bound, so on a wide tablet the column stays at most 345 dp and
                // TopCenter alignment centres it.
                Modifier.widthIn(max = 345.dp)
            } else {
                Modifier.fillMaxWidth()
            }
        DetailHeaderInfo(
            hero = detailHighlight,
            favouritesParameters = favouritesParameters,
            onExpandDescriptionClick = onExpandDescriptionClick,
            onListenClick = onListenClick,
            isFavouritesEnabled = showFavourites,
            modifier = infoModifier
        )
    }
}

/**
 * Renders the normal or skeleton state, with EMPTY favourites parameters and callbacks that do
 * nothing.
 */
@Composable
fun PreviewDetailHeader(
    showAsSkeleton: Boolean
) {
    PodcastDestinationPreviewRoot {
        DetailHeader(
            detailHighlight = DetailMockData.detailHighlight,
            favouritesParameters = FavouritesParameters.EMPTY,
            onExpandDescriptionClick = {},
            onListenClick = {},
            showAsSkeleton = showAsSkeleton
        )
    }
}
