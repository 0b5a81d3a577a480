/*
 * Keeps one reusable composable lambda that shows MiniplayerContent with fixed sample text, mock
 * progress and no-op callbacks.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal val miniplayerContentLambda1 =composableLambdaInstance(
      621656159,
      false,
       @Composable {
    // Shows the error, non-closable state with an empty image URL.
    MiniplayerContent(
        progress = MiniplayerMockData.progress,
        title = "Racing Radio",
        subtitle = "Beep beep, so let's ride",
        isError = true,
        isClosable = false,
        imageUrl = "",
        onClick = {},
        onPlayPause = {},
        onDismiss = {},
    )
}
)
