/*
 * Flattens a game config into a string map for logging, turning a null publisher or user id into
 * an empty string so every value is present.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.data.converter

import nl.garnolin.mcdpg.amalia.destination.games.player.AmaliaDestinationGamesPlayerModule
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameConfig

class GameConfigLogConverter(private val module: AmaliaDestinationGamesPlayerModule) {

    fun from(gameConfig: AmaliaGameConfig): Map<String, String> = mapOf(
        "sessionId" to gameConfig.sessionId,
        "publicationId" to gameConfig.meta.id,
        "url" to gameConfig.meta.url,
        "publisher" to gameConfig.meta.publisher.orEmpty(),
        "shareUrl" to gameConfig.share.url,
        "deviceId" to gameConfig.deviceId,
        "legacyGigyaUserId" to (module.userIdProvider() ?: ""),
        "startParams" to gameConfig.gameStartParams.toString()
    )
}
