/*
 * Holds composable lambdas as single shared values inside an object, so each one is built once and
 * reused. One is a lazy-list item that adds spacing. The other previews the explore content: it
 * maps each explore list state class to its Ready state filled from the mock data. Its
 * scroll-to-top flow is empty, so it never asks the list to scroll.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.explore

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.coroutines.flow.emptyFlow
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.amaliaPlatformSpacing
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.HomeListState
import nl.garnolin.mcdpg.amalia.destination.games.preview.GamesDestinationMockData

internal object ComposableSingletons {
    /**
     * In the preview map, the keys are list state classes, so each list type can appear at most
     * once.
     */
    object ExplorePageContentKt {
        // List item that only adds the platform spacing.
        val spacerItem: @Composable LazyItemScope.() -> Unit = {
            Spacer(Modifier.amaliaPlatformSpacing())
        }

        // Preview content filled with mock data and no-op click handlers.
        val explorePageContentPreview: @Composable () -> Unit = {
            val data = GamesDestinationMockData
            ExplorePageContent(
                lists = persistentMapOf(
                    HomeListState.Explore.Featured::class to HomeListState.Explore.Featured.Ready(data.featured),
                    HomeListState.Explore.Bundles::class to HomeListState.Explore.Bundles.Ready(data.bundles),
                    HomeListState.Explore.Playlists::class to HomeListState.Explore.Playlists.Ready(data.playlists),
                ),
                scrollToTop = emptyFlow(),
                onBundleClick = {},
                onGameClick = {},
                onNewsItemClick = {},
            )
        }
    }
}
