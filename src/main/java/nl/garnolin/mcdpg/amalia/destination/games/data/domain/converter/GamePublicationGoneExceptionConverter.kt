package nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationGoneException

/** The exception of a publication that the backend no longer has. */
class GamePublicationGoneExceptionConverter {
    fun from(publicationId: String) = GamePublicationGoneException(publicationId)
}
