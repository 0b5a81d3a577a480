package nl.garnolin.mcdpg.amalia.destination.games.data.domain.model

import kotlinx.collections.immutable.ImmutableList

/** What a games touch point in the news feed shows. */
sealed interface DynamicTouchPoint {
    /** Nothing: the touch point takes no room. */
    data object Empty : DynamicTouchPoint

    /** A bundle of games with a title and subtitle, and a way into the games tab. */
    data class DynamicBundle(
        val title: String,
        val subtitle: String,
        val items: ImmutableList<GameListItem>,
        val tracking: Tracking,
    ) : DynamicTouchPoint

    /** @property slug the bundle's name in tracking. */
    data class Tracking(val slug: String)
}
