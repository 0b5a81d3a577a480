/*
 * Builds a complete ArticleAudioEmbedTheme by combining colors from
 * ArticleAudioEmbedThemeColorProvider with typography from
 * ArticleAudioEmbedThemeTypographyProvider.
 */
package nl.garnolin.mcdpg.amalia.audio.article.ui.view.theme.provider

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

import nl.garnolin.mcdpg.amalia.audio.article.ui.view.theme.ArticleAudioEmbedTheme

internal object ArticleAudioEmbedThemeProvider {

    fun create(
        isDark: Boolean,
        buttonBackground: Color,
        buttonForeground: Color,
        fontFamily: FontFamily,
    ): ArticleAudioEmbedTheme {
        // Only `fontFamily` reaches the typography. The dark flag and the button colors affect the
        // colors alone.
        return ArticleAudioEmbedTheme(
            colors = ArticleAudioEmbedThemeColorProvider.create(
                isDark = isDark,
                buttonBackground = buttonBackground,
                buttonForeground = buttonForeground,
            ),
            typography = ArticleAudioEmbedThemeTypographyProvider.create(fontFamily = fontFamily),
        )
    }
}
