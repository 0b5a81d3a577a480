package nl.garnolin.mcdpg.amalia.game.overlay.ui.components

import androidx.compose.ui.tooling.preview.PreviewLightDark

/**
 * Shows a game overlay component's preview in the light and the dark theme.
 */
@PreviewLightDark
internal annotation class AmaliaPreview
