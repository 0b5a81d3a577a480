package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.recentlyplayed

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.RecentlyPlayedOptionItem

/**
 * What the recently played swimlane shows: whether it shows at all, whether its items are
 * placeholders, and the items.
 */
internal data class RecentlyPlayedStateData(
    val isVisible: Boolean,
    val showAsSkeleton: Boolean,
    val items: ImmutableList<RecentlyPlayedOptionItem> = persistentListOf(),
)
