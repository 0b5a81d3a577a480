package nl.garnolin.mcdpg.amalia.destination.games.data.domain.model

import kotlinx.collections.immutable.ImmutableList

/**
 * A bundle of games as the explore tab shows it: its first games, and whether its page holds more.
 */
data class GameBundle(
    val id: String,
    val title: String,
    val description: String,
    val items: ImmutableList<GameListItem>,
    val containsMoreItems: Boolean,
    val trackingVariables: TrackingVariables,
) {
    /** @property slug the bundle's name in tracking. */
    data class TrackingVariables(val slug: String)
}
