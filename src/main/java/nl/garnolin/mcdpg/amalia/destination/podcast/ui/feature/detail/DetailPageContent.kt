/*
 * Draws the series detail screen: the toolbar on top, then a lazy column holding either a skeleton
 * or the provider's sections, an optional load-more row and a bottom spacer. The caller decides
 * skeleton mode and the provider's own state decides the load-more row, so the two are
 * independent. Section and toolbar actions reach the caller as PodcastDetailAction values;
 * favourite state and toggles travel in FavouritesParameters.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.preview.DevicePreviews
import nl.garnolin.mcdpg.amalia.destination.common.ui.itemsprovider.ItemsProvider
import nl.garnolin.mcdpg.amalia.destination.common.ui.itemsprovider.items
import nl.garnolin.mcdpg.amalia.destination.common.ui.itemsprovider.providers.PreviewItemsProvider
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.amaliaPlatformSpacing
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.detail.AmaliaPodcastDestinationDetailPageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.R
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.common.LoadMoreRow
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites.FavouritesParameters
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.component.DetailPageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.component.DetailPageToolbar
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme

/**
 * The series detail page: the toolbar over the sections (hero, then episodes). The skeleton stands
 * in for the sections while the first page loads; a row shows while the next page loads.
 */
@Composable
internal fun DetailPageContent(
    @DrawableRes toolbarImage: Int?,
    itemsProvider: ItemsProvider<AmaliaPodcastDestinationDetailPageSection>,
    favouritesParameters: FavouritesParameters,
    shareInfo: AmaliaPodcastDestinationDetailPageSection.ShareInfo?,
    isBookmarkingEnabled: Boolean,
    showAsSkeleton: Boolean,
    onAction: (PodcastDetailAction) -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalPodcastDestinationTheme.current.colors
    Column(modifier = modifier.background(colors.background)) {
        // The toolbar sits outside the lazy column, so it stays in place while the sections
        // scroll.
        DetailPageToolbar(toolbarImage, shareInfo, onAction, onBackClick)
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // In skeleton mode the real sections are not emitted at all, even when the provider
            // already holds some.
            if (showAsSkeleton) {
                DetailPageSkeleton()
            } else {
                // Each section from the provider is drawn by DetailPageSection with the same
                // favourites, bookmarking flag and action callback.
                items(itemsProvider) { section ->
                    DetailPageSection(section, favouritesParameters, isBookmarkingEnabled, onAction)
                }
            }
            // Checked separately from skeleton mode, so the load-more row can follow the sections
            // while the next page is fetched.
            if (itemsProvider.state == ItemsProvider.State.LoadingMore) {
                item { LoadMoreRow() }
            }
            item {
                // Leaves 50 dp, plus whatever amaliaPlatformSpacing adds, below the last item.
                Spacer(Modifier.padding(bottom = 50.dp).amaliaPlatformSpacing())
            }
        }
    }
}

/**
 * Sample share info for the preview, titled like the mock hero.
 */
internal val previewShareInfo = AmaliaPodcastDestinationDetailPageSection.ShareInfo(
    title = DetailMockData.detailHighlight.title,
    url = "https://news.example/podcasts/1",
)

@DevicePreviews
@Composable
internal fun PreviewDetailPageContent() {
    // The Scaffold's inner padding is applied through the modifier; the positional arguments turn
    // bookmarking on and skeleton mode off, and pass no-op action and back callbacks.
    Scaffold { innerPadding ->
        DetailPageContent(
            R.drawable.img_placeholder,
            PreviewItemsProvider(DetailMockData.detailPageItems),
            FavouritesParameters.EMPTY,
            previewShareInfo,
            true,
            false,
            {},
            {},
            Modifier.padding(innerPadding).fillMaxWidth(),
        )
    }
}
