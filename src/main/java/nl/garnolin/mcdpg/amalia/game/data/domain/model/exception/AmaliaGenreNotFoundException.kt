package nl.garnolin.mcdpg.amalia.game.data.domain.model.exception

/**
 * The genre does not exist or has no game.
 */
class AmaliaGenreNotFoundException(val genreId: String) : Exception("Genre $genreId not found")
