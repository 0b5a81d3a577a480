package nl.garnolin.mcdpg.amalia.destination.games.preview

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import nl.garnolin.mcdpg.amalia.common.compose.screensize.category.ScreenSizeCategory

/**
 * A preview provider that provides a list of [Config] objects that can be used to configure the preview.
 *
 * For each screen size, it creates two configurations, one for light mode and one for dark mode.
 */
class ScreenConfigPreviewProvider : CollectionPreviewParameterProvider<ScreenConfigPreviewProvider.Config>(
    ScreenSizeCategory.values().flatMap { screenSize ->
        listOf(false, true).map { isDarkTheme ->
            ScreenConfigPreviewProvider.Config(isDarkTheme, screenSize)
        }
    }
) {
    // The provider emits two configs per ScreenSizeCategory value, light before dark, grouped by
    // category. N categories give 2N previews.
    data class Config(
        val isDarkTheme: Boolean,
        val screenSize: ScreenSizeCategory
    )
}
