/*
 * Gives a list's 1-based position among the lists on the games home page, for tracking. from
 * flattens the home list states into TrackingListType entries in display order and finds the
 * requested type there; loading and idle states add nothing, so later positions shift as sections
 * finish loading.
 */
package nl.garnolin.mcdpg.amalia.destination.games.tracking.home

import kotlinx.collections.immutable.ImmutableList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameBundle
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameList
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.HomeListState

class PositionListInPageCalculator {
    private fun ImmutableList<HomeListState>.toTrackingListTypes(): List<TrackingListType> {
        val mapped = mutableListOf<TrackingListType>()

        for (item in this) {
            // Featured, playlist and bundle states add one entry per list or bundle, keyed by its
            // slug.
            when (item) {
                is HomeListState.Explore.Featured.Ready ->
                    item.items.forEach { list: GameList -> mapped.add(TrackingListType.Featured(list.trackingVariables.slug)) }

                is HomeListState.Explore.Playlists.Ready ->
                    item.items.forEach { list: GameList -> mapped.add(TrackingListType.Playlist(list.trackingVariables.slug)) }

                is HomeListState.Explore.Bundles.Ready ->
                    item.items.forEach { bundle: GameBundle -> mapped.add(TrackingListType.Bundle(bundle.trackingVariables.slug)) }

                is HomeListState.Explore.RecentlyPlayed.Ready -> {
                    // Recently played and news add one entry for the whole section, and only when
                    // it has items.
                    if (item.items.isNotEmpty()) {
                        mapped.add(TrackingListType.RecentlyPlayed)
                    }
                }

                is HomeListState.Explore.News.Ready -> {
                    if (item.items.isNotEmpty()) {
                        mapped.add(TrackingListType.NewsList)
                    }
                }

                is HomeListState.Explore.RecentlyPlayed.Loading,
                HomeListState.Explore.News.Loading,
                HomeListState.Explore.RecentlyPlayed.Idle,
                HomeListState.Explore.Bundles.Loading,
                HomeListState.Explore.Featured.Loading,
                HomeListState.Explore.Playlists.Loading -> {
                    // No-op
                }
            }
        }

        return mapped.toList()
    }

    /**
     * indexOf takes the first match and a missing type gives 0; e.g. two featured lists then a
     * non-empty recently played section put RecentlyPlayed at 3.
     */
    fun from(
        lists: ImmutableList<HomeListState>,
        listType: TrackingListType
    ): Int = lists.toTrackingListTypes().indexOf(listType) + 1
}
