package nl.garnolin.mcdpg.amalia.destination.games.data.domain.model

import kotlinx.collections.immutable.ImmutableList

/** A bundle's own page: its title and all its games. */
data class GameBundleDetails(
    val title: String,
    val items: ImmutableList<GameListItem>,
    val trackingVariables: TrackingVariables,
) {
    /** @property slug the bundle's name in tracking. */
    data class TrackingVariables(val slug: String)
}
