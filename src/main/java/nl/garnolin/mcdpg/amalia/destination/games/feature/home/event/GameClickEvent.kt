package nl.garnolin.mcdpg.amalia.destination.games.feature.home.event

import nl.garnolin.mcdpg.amalia.destination.games.tracking.home.TrackingListType

/**
 * A game clicked in one of the home's lists (or on a bundle's page): the game, its index in its
 * list (from 0) and the list.
 */
data class GameClickEvent(
    val gameId: String,
    val indexInList: Int,
    val listType: TrackingListType,
)
