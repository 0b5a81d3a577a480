package nl.garnolin.mcdpg.amalia.destination.games.feature.dynamictouchpoint

/**
 * A game clicked in a touch point's bundle: its index in the bundle (from 0), the game and the
 * bundle's name in tracking.
 */
data class DynamicBundleGameClickEvent(
    val positionIndex: Int,
    val gameId: String,
    val bundleSlug: String,
)
