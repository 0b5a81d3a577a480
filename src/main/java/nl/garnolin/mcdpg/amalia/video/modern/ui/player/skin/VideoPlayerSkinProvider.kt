/*
 * Picks a VideoPlayerSkin for a playable and hands it to composed content through a composition
 * local. The ZIGGO skin type maps to the fixed ZiggoSkin. The BRAND type builds a BrandSkin whose
 * colors depend on the playable's auth level, using theme colors otherwise.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.player.skin

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.model.AuthLevel
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoSkinType
import nl.garnolin.mcdpg.amalia.video.modern.ui.theme.LocalVideoColors

/**
 * With no provider above the reader, the default factory calls error(), so reading this throws
 * instead of returning a fallback skin.
 */
val LocalVideoPlayerSkin: ProvidableCompositionLocal<VideoPlayerSkin> =
    compositionLocalOf { error("VideoSkin not provided") }

@Composable
fun VideoPlayerSkinProvider(
    playable: AmaliaVideoPlayable,
    content: @Composable () -> Unit
) {
    // Read on every composition, even when the ZIGGO branch ignores it.
    val colors = LocalVideoColors.current

    val skin = when (playable.skinType) {
        AmaliaVideoSkinType.ZIGGO -> VideoPlayerSkin.ZiggoSkin
        AmaliaVideoSkinType.BRAND -> {
            when (playable.authLevel) {
                is AuthLevel.Auth, AuthLevel.Subscribed() -> VideoPlayerSkin.BrandSkin(
                    primaryColor = AmaliaColors.authYellow,
                    onPrimaryColor = AmaliaColors.black
                )

                else -> VideoPlayerSkin.BrandSkin(
                    primaryColor = colors.primary,
                    onPrimaryColor = colors.onPrimary
                )
            }
        }
    }

    CompositionLocalProvider(
        LocalVideoPlayerSkin provides skin
    ) {
        // Runs inside the provider, so content and its children read the chosen skin.
        content()
    }
}
