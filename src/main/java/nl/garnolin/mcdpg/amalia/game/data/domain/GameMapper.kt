/*
 * Maps games API DTOs to AmaliaGame, maps a player's status to an event DTO, and turns HTTP 404
 * failures into the game or genre not-found exception. Any other throwable passes through
 * unchanged.
 */
package nl.garnolin.mcdpg.amalia.game.data.domain

import nl.garnolin.mcdpg.amalia.game.data.domain.model.AmaliaGame
import nl.garnolin.mcdpg.amalia.game.data.domain.model.AmaliaInGameStatus
import nl.garnolin.mcdpg.amalia.game.data.domain.model.exception.AmaliaGameNotFoundException
import nl.garnolin.mcdpg.amalia.game.data.domain.model.exception.AmaliaGenreNotFoundException
import nl.garnolin.mcdpg.amalia.game.data.network.dto.GameDto
import nl.garnolin.mcdpg.amalia.game.data.network.dto.GameEventDto
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException

/**
 * Maps the games API's answers to the domain, and its 404 answers to not-found exceptions.
 */
class GameMapper {

    /**
     * A missing share url falls back to the play url. Orientation is compared with "landscape"
     * ignoring case, so a null or any other value gives isLandscape false. A status of "published"
     * maps to Published.
     */
    fun mapToDomain(dto: GameDto): AmaliaGame = AmaliaGame(
        id = dto.id,
        title = dto.title,
        url = dto.url,
        shareUrl = dto.shareUrl ?: dto.url,
        thumbnailUrl = dto.thumbnail,
        isLandscape = dto.orientation.equals(ORIENTATION_LANDSCAPE, ignoreCase = true),
        isPrerollAdsEnabled = dto.prerollAdsEnabled,
        // An unknown status throws, so the game is reported as a failure.
        status = AmaliaGame.Status.entries.first { it.name.equals(dto.status, ignoreCase = true) },
    )

    fun mapToGameException(id: String, e: Throwable): Throwable =
        if (e.isNotFound()) AmaliaGameNotFoundException(id) else e

    fun mapToGenreException(genreId: String, e: Throwable): Throwable =
        if (e.isNotFound()) AmaliaGenreNotFoundException(genreId) else e

    /**
     * The status name is lower-cased, so Completed is sent as "completed".
     */
    fun mapToDto(gameId: String, status: AmaliaInGameStatus): GameEventDto =
        GameEventDto(gameId = gameId, status = status.name.lowercase())

    /**
     * Only an HttpError with code 404 counts; other codes and other failures keep their own type.
     */
    private fun Throwable.isNotFound() = this is AmaliaNetworkException.HttpError && errorCode == 404

    private companion object {
        const val ORIENTATION_LANDSCAPE = "landscape"
    }
}
