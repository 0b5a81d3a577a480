package nl.garnolin.mcdpg.amalia.game.player.gameview.theme

import androidx.compose.ui.graphics.Color

/**
 * The colours of the game container: the game's background, its ads, its error page and its
 * completion screen.
 */
data class GameContainerColors(
    val idleContainerBackground: Color,
    val loadingIndicator: Color,
    val adContainerBackground: Color,
    val adContainerText: Color,
    val errorMessageText: Color,
    val errorCodeText: Color,
    val errorRetryButton: Color,
    val errorRetryButtonText: Color,
    val completedSuccessBackground: Color,
    val completedSuccessText: Color,
)
