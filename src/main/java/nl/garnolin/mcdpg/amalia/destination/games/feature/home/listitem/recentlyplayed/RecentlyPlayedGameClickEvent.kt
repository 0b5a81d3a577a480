package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.recentlyplayed

/**
 * A game clicked in the recently played swimlane: the game and its index in the swimlane (from 0).
 */
data class RecentlyPlayedGameClickEvent(
    val gameId: String,
    val indexInList: Int,
)
