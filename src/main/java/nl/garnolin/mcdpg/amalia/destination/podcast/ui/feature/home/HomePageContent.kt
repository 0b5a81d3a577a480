/*
 * Renders the podcast home page as a toolbar above a lazily built list of home page sections, read
 * from composition locals for theme colours, typography, enabled features and column count. Each
 * action from a section goes to the single onAction callback together with that section's position
 * in the list. Toolbar back presses carry no position. While the composable is active, every
 * emission of the scrollToTop flow jumps the list back to its first item.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import nl.garnolin.mcdpg.amalia.common.compose.preview.DevicePreviews
import nl.garnolin.mcdpg.amalia.destination.common.ui.component.toolbar.TextToolbar
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHomePageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.AmaliaDestinationPodcastUiFeature
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites.FavouritesParameters
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.skeleton.HomePageSkeleton
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.local.LocalPodcastDestinationColumnCount
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.local.LocalPodcastDestinationFeatures
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme

/**
 * The caller owns the sections and the action handling; this composable only lays them out and
 * adds section indices to the actions they raise.
 */
@Composable
internal fun HomePageContent(
    toolbarText: String,
    sections: List<AmaliaPodcastDestinationHomePageSection>,
    favouritesParameters: FavouritesParameters,
    isBookmarkingEnabled: Boolean,
    scrollToTop: Flow<Unit>,
    onAction: (PodcastHomeAction, Int?) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalPodcastDestinationTheme.current.colors
    val features = LocalPodcastDestinationFeatures.current
    val typography = LocalPodcastDestinationTheme.current.typography
    val columnCount = LocalPodcastDestinationColumnCount.current
    // The Favourites feature flag is worked out once here and handed to every section, so all
    // sections agree on whether favourites are shown.
    val isFavouritesEnabled =
        features.contains(AmaliaDestinationPodcastUiFeature.Favourites)
    val listState = rememberLazyListState()

    // Keyed on Unit, the collection starts once when this enters composition and is not restarted
    // if a different scrollToTop flow is passed later.
    LaunchedEffect(Unit) {
        scrollToTop.collect {
            listState.scrollToItem(index = 0)
        }
    }

    Column(modifier = modifier) {
        TextToolbar(
            toolbarBackgroundColor = colors.toolbarBackground,
            toolbarText = toolbarText,
            toolbarForegroundColor = colors.toolbarForeground,
            toolbarTextStyle = typography.toolbarText.copy(color = colors.toolbarForeground),
            onBackButtonPressed = { onAction(PodcastHomeAction.BackPressed, null) }
        )
        LazyColumn(modifier = Modifier.background(color = colors.background).fillMaxSize(), state = listState) {
            // An empty list is drawn as skeleton placeholders, so an empty sections list is
            // treated the same as content still loading.
            if (sections.isEmpty()) {
                HomePageSkeleton(columnCount)
            } else {
                // The index is captured per section, so an action raised by the third section
                // reaches onAction with index 2.
                sections.forEachIndexed { index, item ->
                    HomePageSection(item, favouritesParameters, columnCount, isBookmarkingEnabled, isFavouritesEnabled, { action ->
                        onAction(action, index)
                    })
                }
            }

            // This trailing item is added in both the skeleton and the loaded case.
            item {
                Spacer(modifier = Modifier.height(100.dp))
            }
        }
    }
}

@DevicePreviews
@Composable
fun PreviewHomePageContent() {
    // Passing an empty sections list makes the preview show the skeleton state.
    PodcastDestinationPreviewRoot {
        HomePageContent(
            toolbarText = "Podcast App",
            sections = emptyList(),
            favouritesParameters = FavouritesParameters.EMPTY,
            isBookmarkingEnabled = true,
            onAction = { _, _ -> },
            scrollToTop = emptyFlow()
        )
    }
}
