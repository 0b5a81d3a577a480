package nl.garnolin.mcdpg.amalia.player.legacy.state.listener

/*
 * The compat layer names the legacy state machine's listener from this package.
 */

public typealias StateListener = nl.garnolin.mcdpg.amalia.core.player.state.StateMachine.StateListener
