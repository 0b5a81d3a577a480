/*
 * Renders the home screen's Explore tab as a single lazy list with one group of items per entry in
 * a map of explore list states, in the order the map's values come out. Before the list is built,
 * the playlists entry is turned into either skeleton placeholders or real playlists, and a pager
 * state is sized from that result. Game clicks from each section become a GameClickEvent tagged
 * with a tracking list type for that section. A scroll-to-top flow is collected for as long as the
 * content stays composed.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.explore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameList
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.HomeListState
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.BundleClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.GameClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.NewsItemClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.bundles.gameBundlesItems
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.featured.featuredColumnSwimlanes
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.news.newsColumn
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.playlists.PlaylistsSkeletonData
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.playlists.playlistsItems
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.recentlyplayed.recentlyPlayedSwimlane
import nl.garnolin.mcdpg.amalia.destination.games.preview.PreviewRoot
import nl.garnolin.mcdpg.amalia.destination.games.preview.ScreenConfigPreviewProvider
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomePlaylistsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.tracking.home.TrackingListType
import kotlin.reflect.KClass

/**
 * Takes the map keyed by each explore state's class, so there is at most one state per kind.
 * Resolves playlists and pager state first, then hands all of it to lazyColumnContent inside a
 * LazyColumn that is driven by a remembered list state.
 */
@Composable
fun ExplorePageContent(
    lists: ImmutableMap<KClass<out HomeListState.Explore>, HomeListState.Explore>,
    scrollToTop: Flow<Unit>,
    onBundleClick: (BundleClickEvent) -> Unit,
    onGameClick: (GameClickEvent) -> Unit,
    onNewsItemClick: (NewsItemClickEvent) -> Unit,
) {
    val material = LocalThemeData.current.material

    // The safe cast gives null both when the map has no playlists key and when the stored value is
    // not a Playlists state.
    val playlists = lists[HomeListState.Explore.Playlists::class] as? HomeListState.Explore.Playlists
    // The playlists pager needs a page count even while data is loading. Loading therefore
    // supplies skeleton data, so placeholder pages show, while Ready supplies the real items.
    val playlistsOrSkeletons = when (playlists) {
        is HomeListState.Explore.Playlists.Loading -> PlaylistsSkeletonData.playlists
        is HomeListState.Explore.Playlists.Ready -> playlists.items
        // With no playlists entry the list is empty, so the pager below gets zero pages.
        null -> persistentListOf()
    }
    val listState = rememberLazyListState()
    // The page count is a lambda that the pager reads again later. When the state goes from
    // Loading to Ready, the count follows the new list size, for example from the skeleton count
    // to the number of real playlists.
    val playlistPagerState = rememberPagerState { playlistsOrSkeletons.size }

    // Keyed on Unit, so collection starts once when this composable enters composition and stops
    // when it leaves. Each emission jumps to the first item without animation.
    LaunchedEffect(Unit) {
        scrollToTop.collect {
            listState.scrollToItem(0)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = material.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Theme data is read here, in composable scope, because the LazyColumn content block and
        // lazyColumnContent are not composable and cannot read composition locals themselves.
        val playlistsThemeData = LocalThemeData.current.homePlaylists
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .background(material.colors.background),
            state = listState,
            horizontalAlignment = Alignment.Start,
        ) {
            lazyColumnContent(
                lists = lists,
                onBundleClick = onBundleClick,
                onGameClick = onGameClick,
                onNewsItemClick = onNewsItemClick,
                playlists = playlists,
                playlistPagerState = playlistPagerState,
                playlistsOrSkeletons = playlistsOrSkeletons,
                playlistsThemeData = playlistsThemeData,
            )
        }
    }
}

/**
 * Adds items for every state in the map. Bundles, featured, recently played and news states are
 * passed on as they are. The playlists section instead uses the pager state and resolved list
 * computed by the caller. A fixed bottom spacer is added last.
 */
private fun LazyListScope.lazyColumnContent(
    lists: ImmutableMap<KClass<out HomeListState.Explore>, HomeListState.Explore>,
    onBundleClick: (BundleClickEvent) -> Unit,
    onGameClick: (GameClickEvent) -> Unit,
    onNewsItemClick: (NewsItemClickEvent) -> Unit,
    playlists: HomeListState.Explore.Playlists?,
    playlistPagerState: PagerState,
    playlistsOrSkeletons: ImmutableList<GameList>,
    playlistsThemeData: HomePlaylistsThemeData,
) {
    lists.values.forEach { listState ->
        when (listState) {
            is HomeListState.Explore.Bundles -> {
                // The decorator is a no-op, so bundle items get no extra decoration on this page.
                gameBundlesItems(
                    bundles = listState,
                    onMoreItemsClick = onBundleClick,
                    onGameClick = { request ->
                        onGameClick(
                            GameClickEvent(
                                gameId = request.gameId,
                                indexInList = request.indexInList,
                                listType = TrackingListType.Bundle(listSlug = request.bundleListSlug),
                            ),
                        )
                    },
                    decorator = { _, _ -> },
                )
            }

            is HomeListState.Explore.Featured -> {
                // Featured clicks carry the featured list's slug into the tracking type, so they
                // can be told apart from bundle or playlist clicks with the same game id.
                featuredColumnSwimlanes(
                    featured = listState,
                    onGameClick = { request ->
                        onGameClick(
                            GameClickEvent(
                                gameId = request.gameId,
                                indexInList = request.indexInList,
                                listType = TrackingListType.Featured(listSlug = request.featuredListSlug),
                            ),
                        )
                    },
                )
            }

            is HomeListState.Explore.Playlists -> {
                // This branch ignores listState and uses the precomputed playlistsOrSkeletons.
                // That keeps the pager's page count and the rendered pages built from the same
                // list.
                playlistsItems(
                    playlistPagerState = playlistPagerState,
                    onGameClick = { request ->
                        onGameClick(
                            GameClickEvent(
                                gameId = request.gameId,
                                indexInList = request.indexInList,
                                listType = TrackingListType.Playlist(listSlug = request.playlistSlug),
                            ),
                        )
                    },
                    playlists = playlistsOrSkeletons,
                    themeData = playlistsThemeData,
                    showAsSkeleton = playlists is HomeListState.Explore.Playlists.Loading,
                )
            }

            is HomeListState.Explore.RecentlyPlayed -> {
                // Recently played has no slug, so every click from it is tagged with the same
                // fixed tracking type.
                recentlyPlayedSwimlane(
                    recentlyPlayed = listState,
                    onGameClick = { request ->
                        onGameClick(
                            GameClickEvent(
                                gameId = request.gameId,
                                indexInList = request.indexInList,
                                listType = TrackingListType.RecentlyPlayed,
                            ),
                        )
                    },
                )
            }

            is HomeListState.Explore.News -> {
                // News clicks are passed straight to the caller's callback without being wrapped.
                newsColumn(
                    newsItems = listState,
                    onNewsItemClick = onNewsItemClick,
                )
            }
        }
    }

    // The spacer is added even when the map is empty, so the list always holds at least this one
    // item.
    item {
        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * Previews with an empty map and no-op callbacks. Only the bottom spacer renders, and the
 * playlists pager has zero pages.
 */
@Composable
fun PreviewHomePageContent(
    @PreviewParameter(ScreenConfigPreviewProvider::class) config: ScreenConfigPreviewProvider.Config,
) {
    PreviewRoot(isDarkTheme = config.isDarkTheme) {
        ExplorePageContent(
            lists = persistentMapOf(),
            onBundleClick = {},
            onNewsItemClick = {},
            onGameClick = {},
            scrollToTop = emptyFlow(),
        )
    }
}
