package nl.garnolin.mcdpg.amalia.audio.article.ui.view.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * The colours and text styles of the article audio embed.
 */
internal data class ArticleAudioEmbedTheme(
    val colors: Colors,
    val typography: Typography,
) {
    data class Colors(
        val surface: Color,
        val onSurface: Color,
        val buttonBackground: Color,
        val buttonForeground: Color,
        val timeline: Color,
        val textOverImage: Color,
    )

    data class Typography(
        val title: TextStyle,
        val duration: TextStyle,
    )
}

/**
 * The embed theme that [Theme] provides to its content.
 */
internal val LocalArticleAudioEmbedTheme = staticCompositionLocalOf<ArticleAudioEmbedTheme> {
    error("No article audio embed theme provided")
}
