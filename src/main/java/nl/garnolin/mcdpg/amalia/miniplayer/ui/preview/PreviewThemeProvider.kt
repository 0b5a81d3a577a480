/*
 * Feeds PreviewTheme constants to previews through the shared enum-based parameter provider.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.preview

import nl.garnolin.mcdpg.amalia.common.compose.preview.parameterprovider.EnumPreviewParameterProvider

internal class PreviewThemeProvider : EnumPreviewParameterProvider<PreviewTheme>(kClass = PreviewTheme::class)
