package nl.garnolin.mcdpg.amalia.player.legacy.state.model

/*
 * The legacy player's states stand in nl.garnolin.mcdpg.amalia.core.player.state; the compat layer
 * and the view modules name them from this package.
 */

public typealias ContentState = nl.garnolin.mcdpg.amalia.core.player.state.ContentState

public typealias AdState = nl.garnolin.mcdpg.amalia.core.player.state.AdState

public typealias Progress = nl.garnolin.mcdpg.amalia.core.player.state.Progress
