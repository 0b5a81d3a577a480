package nl.garnolin.mcdpg.amalia.player.state

/*
 * The player core names the video format from this package; the class stands in
 * nl.garnolin.mcdpg.amalia.player.legacy.state.model.
 */

public typealias VideoFormat = nl.garnolin.mcdpg.amalia.player.legacy.state.model.VideoFormat
