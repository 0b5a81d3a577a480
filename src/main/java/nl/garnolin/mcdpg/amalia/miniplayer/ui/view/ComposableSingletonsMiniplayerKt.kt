/*
 * Keeps two reusable composable lambdas that render Miniplayer from the mock view state with no-op
 * callbacks, differing only in the subtitle they set.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal val miniplayerLambda1 =composableLambdaInstance(
      -903845903,
      false,
       @Composable {
    // Wraps the player in a top-start Column, unlike the second lambda, which renders it bare.
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Miniplayer(
            state = MiniplayerMockData.viewState.copy(
                subtitle = "Beep beep, so let's ride",
            ),
            onPlayPauseClicked = {},
            onCloseClicked = {},
            onContainerClicked = {},
        )
    }
}
)

internal val miniplayerLambda2 =composableLambdaInstance(
      -1538763281,
      false,
       @Composable {
    // Overrides the subtitle with an empty string while keeping every other mock field.
    Miniplayer(
        state = MiniplayerMockData.viewState.copy(
            subtitle = "",
        ),
        onPlayPauseClicked = {},
        onCloseClicked = {},
        onContainerClicked = {},
    )
}
)
