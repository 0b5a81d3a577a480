/*
 * Models each home list as its own sealed state, Loading until its data arrives and then Ready
 * with an immutable list, so each list can be shown on its own. All the lists sit under Explore.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home

import kotlinx.collections.immutable.ImmutableList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameBundle
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.NewsItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.RecentlyPlayedOptionItem

/**
 * The state of each list on the games home, loading until its data is there.
 */
sealed interface HomeListState {
    sealed interface Explore : HomeListState {
        sealed interface Featured : Explore {
            data object Loading : Featured
            /**
             * The ImmutableList items cannot be changed once the state is built.
             */
            data class Ready(val items: ImmutableList<GameList>) : Featured
        }

        sealed interface Playlists : Explore {
            data object Loading : Playlists
            data class Ready(val items: ImmutableList<GameList>) : Playlists
        }

        sealed interface Bundles : Explore {
            data object Loading : Bundles
            /**
             * Bundles hold GameBundle items, where Featured and Playlists hold GameList items.
             */
            data class Ready(val items: ImmutableList<GameBundle>) : Bundles
        }

        /**
         * Idle until the number of played games is known; Loading shows that many placeholders.
         */
        sealed interface RecentlyPlayed : Explore {
            data object Idle : RecentlyPlayed
            /**
             * RecentlyPlayedSkeletonData.getItems gives no placeholders for a count of 0 or below.
             */
            data class Loading(val count: Int) : RecentlyPlayed
            data class Ready(val items: ImmutableList<RecentlyPlayedOptionItem>) : RecentlyPlayed
        }

        sealed interface News : Explore {
            data object Loading : News
            data class Ready(val items: ImmutableList<NewsItem>) : News
        }
    }
}
