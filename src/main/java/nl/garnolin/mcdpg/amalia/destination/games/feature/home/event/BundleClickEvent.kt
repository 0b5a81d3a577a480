package nl.garnolin.mcdpg.amalia.destination.games.feature.home.event

/**
 * A bundle opened from the home, to show all its games.
 */
data class BundleClickEvent(
    val bundleId: String,
)
