package nl.garnolin.mcdpg.amalia.video.modern.ui.player.component

import androidx.compose.ui.tooling.preview.PreviewLightDark

/**
 * Shows a video component's preview in the light and the dark theme.
 */
@PreviewLightDark
internal annotation class Previews
