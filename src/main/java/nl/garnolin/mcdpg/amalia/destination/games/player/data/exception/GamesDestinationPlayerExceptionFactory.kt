/*
 * Builds the player's reportable exception. create() joins the game, variant and publication ids
 * with the config's session id, the device id and the module's current user id into one message.
 * It keeps the game view's exception as the cause, so that exception's own message and stack trace
 * stay attached.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.data.exception

import nl.garnolin.mcdpg.amalia.destination.games.player.AmaliaDestinationGamesPlayerModule
import nl.garnolin.mcdpg.amalia.destination.games.player.data.GameDeviceIdProvider
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameException

/**
 * Wraps an error of the game view in one that names the game, its session, the device and the
 * reader, for the report.
 */
internal class GamesDestinationPlayerExceptionFactory(
    private val config: GamePlayerConfig,
    private val gamesDestinationPlayerModule: AmaliaDestinationGamesPlayerModule,
    private val gameDeviceIdProvider: GameDeviceIdProvider,
) {
    /**
     * The user id is read anew at each call, and a null from the provider is written as "none".
     * For example, game g1, variant v2 and publication p3 give a message starting "Game g1
     * (variant v2, publication p3) failed in session".
     */
    fun create(
        gameId: String,
        gameVariantId: String,
        publicationId: String,
        gameException: AmaliaGameException,
    ): GamesDestinationPlayerException =
        GamesDestinationPlayerException(
            message = "Game $gameId (variant $gameVariantId, publication $publicationId) failed in session " +
                "${config.sessionId} on device ${gameDeviceIdProvider.deviceId}, user " +
                (gamesDestinationPlayerModule.userIdProvider() ?: "none"),
            cause = gameException,
        )
}

/**
 * Adds nothing to Exception but its own type; message and cause are passed on as given.
 */
internal class GamesDestinationPlayerException(message: String, cause: Throwable) : Exception(message, cause)
