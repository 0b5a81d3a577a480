/*
 * Builds the home screen's playlists section as three lazy-list entries: a title, a sticky
 * carousel for choosing a playlist, and a pager that shows the games of the playlist on the
 * current page. The carousel and the pager share one PagerState, so the page it holds decides
 * which playlist's games are shown. Each game click becomes a PlaylistsGameClickEvent carrying the
 * game id, its position within the playlist and that playlist's tracking slug. The two preview
 * composables run the section inside a LazyColumn, one with mock playlists and one with an empty
 * list in skeleton mode.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.playlists

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.games.common.CommonGameListItem
import nl.garnolin.mcdpg.amalia.destination.games.common.ListItemDivider
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameListItem
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.playlists.selectcarousel.SelectListCarousel
import nl.garnolin.mcdpg.amalia.destination.games.preview.GamesDestinationMockData
import nl.garnolin.mcdpg.amalia.destination.games.preview.PreviewRoot
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomePlaylistsThemeData

@Composable
fun PreviewPlaylists(
    isDarkTheme: Boolean
) {
    val playlists = GamesDestinationMockData.playlists
    PreviewRoot(isDarkTheme) {
        // The page count lambda reads the same list that playlistsItems indexes, so every page
        // index the pager asks for exists in playlists.
        val playlistPagerState = rememberPagerState(pageCount = { playlists.count() })
        LazyColumn {
            playlistsItems(
                playlistPagerState,
                playlists,
                showAsSkeleton = false,
                {},
                themeData = HomePlaylistsThemeData(
                    HomePlaylistsThemeData.Dimensions(
                        0.8f,
                        20
                    )
                ),
            )
        }
    }
}

@Composable
fun PreviewPlaylistsSkeleton(
    isDarkTheme: Boolean
) {
    // With an empty list the pager has zero pages and never calls its page content, so in this
    // preview only the title and the carousel render in skeleton mode.
    val playlists = persistentListOf<GameList>()
    PreviewRoot(isDarkTheme = isDarkTheme) {
        val playlistPagerState = rememberPagerState(pageCount = { playlists.count() })
        LazyColumn {
            playlistsItems(
                playlistPagerState,
                playlists,
                showAsSkeleton = true,
                {},
                themeData = HomePlaylistsThemeData(
                    HomePlaylistsThemeData.Dimensions(
                        0.8f,
                        20
                    )
                ),
            )
        }
    }
}

/**
 * The pager state's page count must match playlists.size, because each page reads playlists[index]
 * and an index past the end throws. The previews meet this by building the state with pageCount =
 * playlists.count().
 */
@OptIn(ExperimentalFoundationApi::class)
internal fun LazyListScope.playlistsItems(
    playlistPagerState: PagerState,
    playlists: ImmutableList<GameList>,
    showAsSkeleton: Boolean,
    onGameClick: (PlaylistsGameClickEvent) -> Unit,
    themeData: HomePlaylistsThemeData,
) {
    // The same width fraction goes to the title, the carousel and the pager, so all three line up
    // at the same width.
    val widthFraction = themeData.dimensions.widthFraction
    item {
        Text(
            text = provideString(StringKey.Destination.Game.PlaylistsHeader),
            modifier = Modifier.fillMaxWidth(widthFraction)
                .padding(horizontal = themeData.dimensions.horizontalPaddingDp.dp)
                .padding(top = 20.dp, bottom = 5.dp),
            style = LocalThemeData.current.section.textStyles.title
        )
    }
    // As a sticky header the carousel stays pinned at the top while the list scrolls under it. Its
    // opaque background keeps the scrolled content from showing through.
    stickyHeader {
        SelectListCarousel(
            playlistPagerState,
            playlists,
            modifier = Modifier
                .fillMaxWidth(widthFraction)
                .background(LocalThemeData.current.material.colors.background)
                .padding(vertical = 20.dp),
            showAsSkeleton = showAsSkeleton
        )
    }
    item {
        // With user scrolling disabled, swiping cannot change the page; the pager only follows
        // changes made to playlistPagerState.
        HorizontalPager(
            playlistPagerState,
            Modifier.fillMaxWidth(widthFraction).wrapContentHeight(),
            verticalAlignment = Alignment.CenterVertically,
            userScrollEnabled = false,
        ) { index ->
            val currentPlaylist = playlists[index]
            // The slug is taken from the playlist on this page and the position from
            // PlaylistItems, so a click on the third game gives position 2.
            PlaylistItems(
                currentPlaylist.items,
                onGameClick = { position, gameId ->
                    onGameClick(
                        PlaylistsGameClickEvent(
                            gameId,
                            position,
                            currentPlaylist.trackingVariables.slug
                        )
                    )
                },
                horizontalPadding = themeData.dimensions.horizontalPaddingDp.dp,
                showAsSkeleton = showAsSkeleton
            )
        }
    }
}

@Composable
private fun PlaylistItems(
    items: ImmutableList<GameListItem>,
    onGameClick: (Int, String) -> Unit,
    horizontalPadding: Dp,
    showAsSkeleton: Boolean
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // In skeleton mode clicks are dropped, so no event is sent for placeholder items.
        items.forEachIndexed { index, gameListItem ->
            CommonGameListItem(
                item = gameListItem,
                themeData = LocalThemeData.current.gameItem,
                onItemClick = { if (!showAsSkeleton) onGameClick(index, gameListItem.id) },
                horizontalPadding = horizontalPadding,
                modifier = Modifier.testTag("PlaylistGameListItem"),
                showAsSkeleton = showAsSkeleton
            )
            // No divider after the last item
            if (gameListItem != items.last()) {
                // Each item is compared by equality with the last element, so for items [A, B, C]
                // dividers follow A and B only. An empty list never enters the loop, so last() is
                // not called on it.
                ListItemDivider()
            }
        }
    }
}
