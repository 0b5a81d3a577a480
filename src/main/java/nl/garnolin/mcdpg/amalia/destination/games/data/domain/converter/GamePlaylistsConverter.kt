/*
 * Converts the playlists response into GamePlaylists: it rejects an empty result and otherwise
 * maps every playlist through the shared GameListConverter.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter

import kotlinx.collections.immutable.toImmutableList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePlaylists
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response.GamePlaylistsDto
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaIllegalStateException

/**
 * Converting the [GamePlaylistsDto] within [GamePlaylists].
 */
internal class GamePlaylistsConverter(
    private val gameListConverter: GameListConverter
) {

    fun from(dto: GamePlaylistsDto): GamePlaylists = with(dto.playlists) {
        // An empty playlists list is treated as a failure, not as an empty domain object, so
        // callers must handle AmaliaIllegalStateException.
        if (isEmpty()) {
            throw AmaliaIllegalStateException("No game playlists found.")
        }
        GamePlaylists(
            playlists = map { it.let { gameListConverter.from(it) } }.toImmutableList()
        )
    }
}
