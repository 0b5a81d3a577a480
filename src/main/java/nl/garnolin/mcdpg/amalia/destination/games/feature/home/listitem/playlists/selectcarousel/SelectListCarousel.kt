/*
 * Draws a horizontal row of chips, one per playlist, that works as a tab selector for a pager. The
 * chip whose list position equals the pager's current page is shown as selected. Tapping a chip
 * jumps the pager straight to that page, with no animation. A preview function shows the carousel
 * with mock playlists and a pager sized to that list.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.playlists.selectcarousel

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameList
import nl.garnolin.mcdpg.amalia.destination.games.preview.GamesDestinationMockData
import nl.garnolin.mcdpg.amalia.destination.games.preview.PreviewRoot

@Composable
@Suppress("LongMethod")
internal fun SelectListCarousel(
    playlistPagerState: PagerState,
    playlists: List<GameList>,
    modifier: Modifier = Modifier,
    showAsSkeleton: Boolean = false,
) {
    // scrollToPage is a suspend call, so the click handler needs this composition-bound scope to
    // launch it.
    val scope = rememberCoroutineScope()

    LazyRow(
        modifier = modifier
            .fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 15.dp),
    ) {
        items(playlists) { list ->
            val index = playlists.indexOf(list)
            SelectableChip(
                text = list.title,
                isSelected = index == playlistPagerState.currentPage,
                modifier = Modifier.padding(horizontal = 5.dp),
                showAsSkeleton = showAsSkeleton,
                onClick = {
                    scope.launch {
                        playlistPagerState.scrollToPage(page = index)
                    }
                },
            )
        }
    }
}

@Composable
fun PreviewSelectListCarousel(isDarkTheme: Boolean) {
    val playlists = GamesDestinationMockData.playlists
    PreviewRoot(isDarkTheme) {
        SelectListCarousel(
            playlistPagerState = rememberPagerState { playlists.size },
            playlists = playlists,
        )
    }
}
