/*
 * Resolves the string provider and UI settings from the Amalia Koin context. It converts the
 * configured colors and font to Compose types and wraps the article audio embed in a theme whose
 * variant follows the system dark mode.
 */
package nl.garnolin.mcdpg.amalia.audio.article.ui.view

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.audio.article.ui.AmaliaAudioArticleUiSettings
import nl.garnolin.mcdpg.amalia.audio.article.ui.view.theme.Theme
import nl.garnolin.mcdpg.amalia.audio.article.ui.view.theme.provider.ArticleAudioEmbedThemeProvider
import nl.garnolin.mcdpg.amalia.common.compose.color.toComposeColor
import nl.garnolin.mcdpg.amalia.common.compose.font.toFontFamily
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext

@Composable
fun Root(metadata: MCDPGArticleAudioMetadata) {
    // Both lookups run on each recomposition, since nothing here is remembered, and each needs the
    // Koin context set up before this composable runs.
    val stringProvider =
        AmaliaKoinContext.instance
            .requireKoin("Inject koin instances")
            .get<StringProvider>()
    val settings =
        AmaliaKoinContext.instance
            .requireKoin("Inject koin instances")
            .get<AmaliaAudioArticleUiSettings>()
    val color = settings.color.toComposeColor()
    val onColor = settings.onColor.toComposeColor()
    val font = settings.font.toFontFamily()
    // Dark mode comes from the device setting, not from the settings object.
    val isDarkTheme = isSystemInDarkTheme()
    // settings.color becomes the button background and onColor the button foreground.
    Theme(
        theme =
            ArticleAudioEmbedThemeProvider.create(
                isDark = isDarkTheme,
                buttonBackground = color,
                buttonForeground = onColor,
                fontFamily = font,
            ),
        stringProvider,
        content = { ArticleAudioEmbed(metadata = metadata) },
    )
}
