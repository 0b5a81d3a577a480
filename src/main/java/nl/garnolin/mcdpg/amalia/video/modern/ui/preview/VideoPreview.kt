/*
 * Gives previews a wrapper with a fixed theme: a red primary color, a white onPrimary color and a
 * Roboto font family in six weights. It then places the content inside the skin provider for the
 * given playable. The content is composed inside both providers, with the skin provider innermost.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.preview

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsFont
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.video.modern.ui.MCDPGVideoThemeData
import nl.garnolin.mcdpg.amalia.video.modern.ui.R
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.skin.VideoPlayerSkinProvider
import nl.garnolin.mcdpg.amalia.video.modern.ui.theme.VideoThemeProvider
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.model.PreviewVideoPlayable

/**
 * Wraps preview content in a fixed theme and skin, so previews need no real module settings;
 * playable defaults to PreviewVideoPlayable.
 */
@Composable
fun VideoPreview(
    playable: AmaliaVideoPlayable = PreviewVideoPlayable,
    content: @Composable () -> Unit
) {
    // Colors are converted with toArgb because the Literal setting holds an ARGB integer, not a
    // Compose Color.
    VideoThemeProvider(
        theme = MCDPGVideoThemeData(
            colors = MCDPGVideoThemeData.Colors(
                primary = AmaliaModuleSettingsColor.Literal(AmaliaColors.red.toArgb()),
                onPrimary = AmaliaModuleSettingsColor.Literal(AmaliaColors.white.toArgb())
            ),
            typography = MCDPGVideoThemeData.Typography(
                font = AmaliaModuleSettingsFont.Family(
                    listOf(
                        AmaliaModuleSettingsFont.Resource(R.font.roboto_thin),
                        AmaliaModuleSettingsFont.Resource(R.font.roboto_light),
                        AmaliaModuleSettingsFont.Resource(R.font.roboto_regular),
                        AmaliaModuleSettingsFont.Resource(R.font.roboto_medium),
                        AmaliaModuleSettingsFont.Resource(R.font.roboto_bold),
                        AmaliaModuleSettingsFont.Resource(R.font.roboto_black),
                    )
                )
            )
        )
    ) {
        // The skin provider is nested inside the theme provider, so skinned content is composed
        // under this preview theme.
        VideoPlayerSkinProvider(playable = playable) {
            content()
        }
    }
}
