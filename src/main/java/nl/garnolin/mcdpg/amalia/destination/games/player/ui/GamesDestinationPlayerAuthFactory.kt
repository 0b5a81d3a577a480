package nl.garnolin.mcdpg.amalia.destination.games.player.ui

/**
 * The games destination player's auth factory, registered in its view module; nothing asks it for
 * anything yet.
 */
class GamesDestinationPlayerAuthFactory
