package nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/**
 * Previews a composable in the light and the dark system theme.
 */
@Preview(name = "Light", uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class ThemePreviews

/**
 * Previews a composable in each system theme, with the system's dynamic colours as they come.
 */
@ThemePreviews
annotation class DynamicThemePreviews

/**
 * Previews a composable under each theme.
 */
@ThemePreviews
annotation class MultiThemePreview
