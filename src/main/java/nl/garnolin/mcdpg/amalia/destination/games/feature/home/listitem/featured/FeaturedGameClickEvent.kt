package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.featured

/**
 * A game clicked in a featured swimlane: the game, its index in the swimlane (from 0) and the
 * swimlane's name in tracking.
 */
data class FeaturedGameClickEvent(
    val gameId: String,
    val indexInList: Int,
    val featuredListSlug: String,
)
