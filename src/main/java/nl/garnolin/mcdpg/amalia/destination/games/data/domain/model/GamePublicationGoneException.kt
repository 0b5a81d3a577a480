package nl.garnolin.mcdpg.amalia.destination.games.data.domain.model

/** The backend no longer has the publication (it answered 410 Gone). */
class GamePublicationGoneException(val publicationId: String) : Exception("Game publication $publicationId is gone")
