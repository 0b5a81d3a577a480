package nl.garnolin.mcdpg.amalia.game.overlay.data

import nl.garnolin.mcdpg.amalia.game.data.domain.AmaliaLegacyGameRepository
import nl.garnolin.mcdpg.amalia.game.data.domain.model.AmaliaGame
import nl.garnolin.mcdpg.amalia.game.overlay.ui.MCDPGGameOverlayId
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

internal class GameResolverUsecase(
    private val id: MCDPGGameOverlayId,
    private val gameRepository: AmaliaLegacyGameRepository,
) {

    /**
     * Resolves the game for the overlay id: the game itself, or the latest game of the genre
     */
    internal suspend fun getAvailableGame(): AmaliaResult<AmaliaGame> {
        // Used as the return value, so this must cover every id kind; adding a kind means handling
        // it here.
        return when (id) {
            is MCDPGGameOverlayId.Game -> gameRepository.getGame(id.id)
            is MCDPGGameOverlayId.Genre -> gameRepository.getLatestGame(id.id)
        }
    }

}
