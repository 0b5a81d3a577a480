/*
 * Shows the success screen for a finished game. It fades the screen in when isCompleted becomes
 * true and out when it becomes false, filling GameCompletedSuccessData from the config's
 * completion data.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.container.state

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable

import nl.garnolin.mcdpg.amalia.game.player.gameview.completed.GameCompletedSuccessData
import nl.garnolin.mcdpg.amalia.game.player.gameview.completed.GameCompletedSuccess
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameConfig

@Composable
internal fun CompletedGame(
    data: AmaliaGameConfig.CompletedSuccessData?,
    isCompleted: Boolean,
    onClose: (() -> Unit)?
) {
    // Nothing is composed when no completion data is set, whatever the value of isCompleted.
    if (data != null) {
        AnimatedVisibility(
            visible = isCompleted,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            GameCompletedSuccess(
                data = GameCompletedSuccessData(
                    title = data.title,
                    subtitle = data.subtitle,
                    iconImage = data.image,
                    close = onClose?.let {
                        // A close action is built only when onClose is given; otherwise close
                        // stays null.
                        GameCompletedSuccessData.Close(
                            closeText = data.closeLabel,
                            onClose = onClose
                        )
                    }
                )
            )
        }
    }
}
