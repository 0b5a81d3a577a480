package nl.garnolin.mcdpg.amalia.destination.games.data.domain.cache

import java.util.concurrent.ConcurrentHashMap
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublication

/** The publications fetched so far, by id, for as long as the SDK runs. */
class GamePublicationMemoryCache {
    private val publications = ConcurrentHashMap<String, GamePublication>()

    fun get(publicationId: String): GamePublication? = publications[publicationId]

    fun put(publication: GamePublication) {
        publications[publication.publicationId] = publication
    }
}
