/*
 * Holds the immutable set of text styles for the game container's success and error screens.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

@Immutable
internal data class GameContainerTypography(
    val completedSuccessTitle: TextStyle,
    val completedSuccessSubtitle: TextStyle,
    val completedSuccessSecondaryButtonText: TextStyle,
    val errorTitle: TextStyle,
    val errorMessage: TextStyle,
    val errorRetry: TextStyle,
    val errorCode: TextStyle,
)
