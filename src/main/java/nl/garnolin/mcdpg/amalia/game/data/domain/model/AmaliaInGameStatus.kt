package nl.garnolin.mcdpg.amalia.game.data.domain.model

/**
 * A player's progress in a game, as reported to the games API.
 */
enum class AmaliaInGameStatus { Started, Completed }
