/*
 * Draws the miniplayer's progress as a thin, full-width bar with a fixed fraction and colours
 * supplied by the caller. The composable reads no theme itself. The preview builds the miniplayer
 * theme for each preview theme and passes its progress colours in.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import nl.garnolin.mcdpg.amalia.miniplayer.ui.preview.PreviewRoot
import nl.garnolin.mcdpg.amalia.miniplayer.ui.preview.PreviewTheme
import nl.garnolin.mcdpg.amalia.miniplayer.ui.preview.PreviewThemeProvider

@Composable
public fun MiniplayerProgressBar(
    indicatorColor: Color,
    trackColor: Color,
    progressFraction: Float,
) {
    // This uses the float progress overload, so the bar is determinate. 0f shows only the track
    // and 1f fills the whole width; the preview's 0.7f fills 70 percent.
    LinearProgressIndicator(
        modifier = Modifier
            .height(2.dp)
            .fillMaxWidth(),
        progress = progressFraction,
        color = indicatorColor,
        trackColor = trackColor,
    )
}

@Preview(showBackground = true)
@Composable
public fun PreviewMiniplayerProgressBar(
    @PreviewParameter(PreviewThemeProvider::class) theme: PreviewTheme,
) {
    // The theme is built from the current context before PreviewRoot, so its colours can be read
    // and passed as plain parameters to the bar.
    val miniplayerTheme = theme.createMiniplayerTheme(LocalContext.current)

    PreviewRoot(theme) {
        MiniplayerProgressBar(
            indicatorColor = miniplayerTheme.colors.progressIndicator,
            trackColor = miniplayerTheme.colors.progressTrack,
            progressFraction = 0.7f,
        )
    }
}
