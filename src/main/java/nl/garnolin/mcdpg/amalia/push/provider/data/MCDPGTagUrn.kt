package nl.garnolin.mcdpg.amalia.push.provider.data

/**
 * The push tag of a subscribable item, such as a game.
 */
public data class MCDPGTagUrn(val urn: String)
