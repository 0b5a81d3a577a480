package nl.garnolin.mcdpg.amalia.analytics.destination.games

/**
 * What every games destination event carries besides its own parameters.
 */
public data class GamesDestinationDefaultProperties(
    val isTablet: Boolean,
    val appVersion: String,
)
