package nl.garnolin.mcdpg.amalia.destination.games.feature.home.event

/**
 * A game clicked in a bundle on the home: the game, its index in its bundle (from 0) and the
 * bundle's name in tracking.
 */
data class BundlesGameClickEvent(
    val gameId: String,
    val indexInList: Int,
    val bundleListSlug: String,
)
