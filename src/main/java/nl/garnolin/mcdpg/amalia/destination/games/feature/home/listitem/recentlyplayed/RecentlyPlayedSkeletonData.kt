/*
 * Builds placeholder recently played items for the loading swimlane, as many as the caller asks
 * for.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.recentlyplayed

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import nl.garnolin.mcdpg.amalia.common.compose.text.AmaliaLoremIpsum
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.RecentlyPlayedOptionItem

/**
 * Skeleton data for the recently played swimlane.
 */
internal object RecentlyPlayedSkeletonData {
    /** [count] identical placeholder games (none for a count below one). */
    fun getItems(count: Int): ImmutableList<RecentlyPlayedOptionItem> =
        List(count.coerceAtLeast(0)) {
            // Every item is identical and shares the game ID "id". For example, getItems(3) gives
            // three equal items and getItems(-2) gives an empty list.
            RecentlyPlayedOptionItem(
                gameId = "id",
                title = AmaliaLoremIpsum.short,
                subtitle = AmaliaLoremIpsum.medium,
                icon = Image(src = "", alt = ""),
            )
        }.toImmutableList()
}
