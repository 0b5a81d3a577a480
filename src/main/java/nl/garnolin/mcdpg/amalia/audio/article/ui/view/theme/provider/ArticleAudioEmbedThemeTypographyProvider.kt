/*
 * Builds the embed's two text styles from one font family: a bold 16 sp title on 20 sp lines and a
 * regular 14 sp duration on 18 sp lines.
 */
package nl.garnolin.mcdpg.amalia.audio.article.ui.view.theme.provider

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import nl.garnolin.mcdpg.amalia.audio.article.ui.view.theme.ArticleAudioEmbedTheme

/**
 * The embed's text styles, all in the font the article audio UI module was given.
 */
internal object ArticleAudioEmbedThemeTypographyProvider {
    /**
     * The caller resolves the font family; this only sets the weights, sizes and line heights.
     */
    fun create(fontFamily: FontFamily): ArticleAudioEmbedTheme.Typography =
        ArticleAudioEmbedTheme.Typography(
            title = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Bold, fontSize = 16.sp, lineHeight = 20.sp),
            duration = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Normal, fontSize = 14.sp, lineHeight = 18.sp),
        )
}
