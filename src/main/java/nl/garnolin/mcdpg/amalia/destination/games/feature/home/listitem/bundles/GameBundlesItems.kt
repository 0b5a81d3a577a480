/*
 * Expands a bundles state into lazy list items. While loading, fixed skeleton bundles are drawn
 * with no-op callbacks and no decorator; when ready, the real bundles are drawn with the caller's
 * callbacks. For each bundle it adds a header item, then one item per game, then calls the
 * decorator so the caller can append items after that bundle.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.bundles

import androidx.compose.foundation.lazy.LazyListScope
import kotlinx.collections.immutable.ImmutableList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameBundle
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.HomeListState
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.HomeListState.Explore.Bundles
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.BundleClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.BundlesGameClickEvent

@Suppress("Wrapping")
internal fun LazyListScope.gameBundlesItems(
    bundles: HomeListState.Explore.Bundles,
    onMoreItemsClick: (BundleClickEvent) -> Unit,
    onGameClick: (BundlesGameClickEvent) -> Unit,
    decorator: (index: Int, LazyListScope) -> Unit
) {
    when (bundles) {
        is Bundles.Loading -> {
            // No-op callbacks mean placeholder rows can't send click events, and the empty
            // decorator inserts nothing between skeleton bundles.
            gameBundlesItems(
                shortBundles = ExploreBundlesSkeletonData.bundles,
                showAsSkeleton = true,
                onMoreItemsClick = {},
                onGameClick = {},
                decorator = { _, _ -> }
            )
        }

        is Bundles.Ready -> {
            gameBundlesItems(
                shortBundles = bundles.items,
                showAsSkeleton = false,
                onMoreItemsClick = onMoreItemsClick,
                onGameClick = onGameClick,
                decorator = decorator
            )
        }
    }
}

@Suppress("Wrapping")
private fun LazyListScope.gameBundlesItems(
    shortBundles: ImmutableList<GameBundle>,
    showAsSkeleton: Boolean,
    onMoreItemsClick: (BundleClickEvent) -> Unit,
    onGameClick: (BundlesGameClickEvent) -> Unit,
    decorator: (index: Int, LazyListScope) -> Unit
) {
    shortBundles.forEachIndexed { bundleIndex, shortBundle ->
        gameBundleHeaderItem(
            shortBundle.title,
            shortBundle.description,
            onMoreItemsClick = {
                onMoreItemsClick(BundleClickEvent(shortBundle.id))
            }.takeIf { shortBundle.containsMoreItems },
            showAsSkeleton = showAsSkeleton
        )

        // gamePosition counts from zero within each bundle, so the third game reports 2 whatever
        // bundle it is in; it is sent together with the bundle's slug.
        shortBundle.items.forEachIndexed { gamePosition, game ->
            gameBundleGameListItem(
                gameListItem = game,
                showAsSkeleton = showAsSkeleton,
                onGameClick = { bundleItemId ->
                    onGameClick(
                        BundlesGameClickEvent(
                            bundleItemId,
                            gamePosition,
                            shortBundle.trackingVariables.slug
                        )
                    )
                }
            )
        }

        // Called after the bundle's games on the same scope, so items it adds appear right after
        // that bundle, e.g. index 0 after the first.
        decorator(bundleIndex, this)
    }
}
