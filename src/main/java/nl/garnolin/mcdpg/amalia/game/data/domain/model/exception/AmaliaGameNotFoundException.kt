package nl.garnolin.mcdpg.amalia.game.data.domain.model.exception

/**
 * The game does not exist or is not published.
 */
class AmaliaGameNotFoundException(val gameId: String) : Exception("Game $gameId not found")
