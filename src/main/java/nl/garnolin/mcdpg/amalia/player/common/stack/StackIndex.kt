package nl.garnolin.mcdpg.amalia.player.common.stack

/**
 * The place of a view in a player's stack of texture or ad views: the views bound to one player in
 * the order they were pushed, the last one showing.
 */
data class StackIndex(val value: Int)
