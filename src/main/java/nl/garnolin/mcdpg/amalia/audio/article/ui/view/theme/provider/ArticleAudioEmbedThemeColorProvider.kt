/*
 * Builds the color set for the article audio embed from a light or dark palette. `create` picks
 * the palette from `isDark`. The button colors come from the caller and are passed through
 * unchanged in both cases. The surface, onSurface, timeline and textOverImage colors are fixed for
 * each mode.
 */
package nl.garnolin.mcdpg.amalia.audio.article.ui.view.theme.provider

import androidx.compose.ui.graphics.Color

import nl.garnolin.mcdpg.amalia.audio.article.ui.view.theme.ArticleAudioEmbedTheme
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors

internal object ArticleAudioEmbedThemeColorProvider {

    /**
     * Light palette, with a pale surface, gray text and a white timeline. textOverImage uses the
     * extra-dark gray from AmaliaColors.
     */
    private fun createLightColors(
        buttonBackground: Color,
        buttonForeground: Color,
    ): ArticleAudioEmbedTheme.Colors =
        ArticleAudioEmbedTheme.Colors(
            surface = Color(0xFFF5F5F5),
            onSurface = Color(0xFF666666),
            buttonBackground = buttonBackground,
            buttonForeground = buttonForeground,
            timeline = Color(0xFFFFFFFF),
            textOverImage = AmaliaColors.grayExtraDark,
        )

    /**
     * Dark palette, with a dark surface, white text and a dark gray timeline. textOverImage uses
     * white from AmaliaColors.
     */
    private fun createDarkColors(buttonBackground: Color, buttonForeground: Color, ): ArticleAudioEmbedTheme.Colors =
        ArticleAudioEmbedTheme.Colors(
            surface = Color(0xFF232426),
            onSurface = Color(0xFFFFFFFF),
            buttonBackground = buttonBackground,
            buttonForeground = buttonForeground,
            timeline = Color(0xFF3A3B3D),
            textOverImage = AmaliaColors.white,
        )

    /**
     * For example, isDark = false returns surface 0xFFF5F5F5 and the caller's button colors. Only
     * the palette changes with the flag, not the button colors.
     */
    fun create(
        isDark: Boolean,
        buttonBackground: Color,
        buttonForeground: Color,
    ): ArticleAudioEmbedTheme.Colors {
        return if (isDark) {
            this.createDarkColors(
                buttonBackground = buttonBackground,
                buttonForeground = buttonForeground,
            )
        } else {
            this.createLightColors(
                buttonBackground = buttonBackground,
                buttonForeground = buttonForeground,
            )
        }
    }
}
