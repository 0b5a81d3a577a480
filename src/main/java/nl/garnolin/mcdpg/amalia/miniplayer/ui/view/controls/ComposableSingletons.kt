/*
 * Holds one stored composable lambda that draws MiniplayerControls centred on a background Box,
 * fed with mock progress, a fixed title and subtitle, and positional flag, string and no-op
 * callback arguments.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view.controls

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import nl.garnolin.mcdpg.amalia.miniplayer.ui.view.MiniplayerMockData

public object ComposableSingletons {
    /**
     * Because this is a property of an object, the lambda is created once and every caller reuses
     * the same instance.
     */
    internal val `lambda-1`: @Composable () -> Unit = @Composable {
      Box(
        modifier = Modifier.background(Color.a()),
        contentAlignment = Alignment.o()
      ) {
        MiniplayerControls(
            progress = MiniplayerMockData.progress,
            title = "Racing Radio",
            subtitle = "Beep beep, so let's ride",
            true,
            false,
            "",
            {},
            {},
        )
      }
    }
}
