package nl.garnolin.mcdpg.amalia.destination.games.data.domain.model

import kotlinx.collections.immutable.ImmutableList

/** A bundle's own page: all its games. */
data class GameBundleDetails(
    val items: ImmutableList<GameListItem>,
    val trackingVariables: TrackingVariables,
) {
    /** @property slug the bundle's name in tracking. */
    data class TrackingVariables(val slug: String)
}
