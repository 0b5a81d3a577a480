package nl.garnolin.mcdpg.amalia.common.compose.system

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.rememberSystemUiController

@Composable
internal fun AmaliaColoredStatusBar(
    color: Color,
    darkIcons: Boolean
) {
    // Remembered so every launch of the effect reuses one controller, which also runs on first
    // composition.
    val systemUiController = rememberSystemUiController()
    // Re-apply the status bar color whenever the color or icon mode changes
    LaunchedEffect(color, darkIcons) {
        systemUiController.setStatusBarColor(color, darkIcons)
    }
}
