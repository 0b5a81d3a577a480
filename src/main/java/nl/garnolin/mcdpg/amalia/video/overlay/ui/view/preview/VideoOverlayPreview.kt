/*
 * Provides preview helpers for the overlay: a theme wrapper with fixed colours and default fonts,
 * and a sample recommendation. Components can then render in previews without the module's
 * settings.
 */
package nl.garnolin.mcdpg.amalia.video.overlay.ui.view.preview

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.video.overlay.data.model.AmaliaRecommendation
import nl.garnolin.mcdpg.amalia.video.overlay.ui.view.theme.VideoOverlayColors
import nl.garnolin.mcdpg.amalia.video.overlay.ui.view.theme.VideoOverlayTheme
import nl.garnolin.mcdpg.amalia.video.overlay.ui.view.theme.VideoOverlayTypography

/**
 * The overlay's theme for previews: a dark background, the system fonts.
 */
@Composable
internal fun VideoOverlayPreview(content: @Composable () -> Unit) {
    // Supplies the colour and typography locals that overlay components read, which would
    // otherwise throw. Both font roles use FontFamily.Default, and the text is white as in
    // getThemeColors.
    VideoOverlayTheme(
        colors = VideoOverlayColors(background = Color(0xFF1B1B1B), accent = Color(0xFFE30613), text = AmaliaColors.white),
        typography = VideoOverlayTypography.create(titleFontFamily = FontFamily.Default, fontFamily = FontFamily.Default),
        content = content,
    )
}

/**
 * A recommendation for previews: three and a half minutes long, no image.
 */
internal val previewRecommendation: AmaliaRecommendation = AmaliaRecommendation(
    productionId = "preview-production",
    recommendationId = "preview-recommendation",
    title = "Preview video",
    image = null,
    duration = 210_000L,
)
