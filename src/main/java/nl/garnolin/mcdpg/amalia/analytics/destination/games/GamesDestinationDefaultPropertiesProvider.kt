package nl.garnolin.mcdpg.amalia.analytics.destination.games

/**
 * Gives the default properties at the moment an event is made.
 */
public interface GamesDestinationDefaultPropertiesProvider {
    public fun provide(): GamesDestinationDefaultProperties
}
