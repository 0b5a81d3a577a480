/*
 * Builds the dialogs' theme from a Material palette plus an ExtendedColors pair, divider and
 * hyperlink, which Material's Colors has no slot for. PopupTheme picks both sets from one flag,
 * publishes the extras through LocalExtendedColors and wraps content in MaterialTheme.
 * PopupTheme.colors is how composables read the extras back.
 */
package net.pellatix.pipoidcsdk.dialogs

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf

internal object PopupTheme {
    val colors: ExtendedColors
        @Composable
        get() = LocalExtendedColors.current
}

private val lightColors = lightColors(
    primary = md_theme_light_primary,
    onPrimary = md_theme_light_onPrimary,
    secondary = md_theme_light_secondary,
    onSecondary = md_theme_light_onSecondary,
    background = md_theme_light_background,
    surface = md_theme_light_surface,
    onBackground = md_theme_light_onBackground,
    onSurface = md_theme_light_onSurface,
)

private val darkColors = darkColors(
    primary = md_theme_dark_primary,
    onPrimary = md_theme_dark_onPrimary,
    secondary = md_theme_dark_secondary,
    onSecondary = md_theme_dark_onSecondary,
    background = md_theme_dark_background,
    surface = md_theme_dark_surface,
    onBackground = md_theme_dark_onBackground,
    onSurface = md_theme_dark_onSurface,
)

@Composable
fun PopupTheme(
    useDarkTheme: Boolean = false,
    content: @Composable () -> Unit,
) {
    // Assigned exactly once in the branch below, which lets a val be declared without an
    // initializer.
    val muiColors: Colors

    if (useDarkTheme) {
        muiColors = darkColors
    } else {
        muiColors = lightColors
    }

    val additionalColors = if (useDarkTheme) {
        ExtendedColors(
            divider = md_theme_dark_divider,
            hyperlink = md_theme_dark_hyperlink
        )
    } else {
        ExtendedColors(
            divider = md_theme_light_divider,
            hyperlink = md_theme_light_hyperlink
        )
    }

    // The provider wraps MaterialTheme so content sees both the extended and the Material colours.
    CompositionLocalProvider(
        LocalExtendedColors provides additionalColors
    ) {
        MaterialTheme(
            colors = muiColors,
            content = content,
        )
    }
}

/**
 * A static local recomposes the whole provided subtree when its value changes rather than tracking
 * readers, which suits values that change only with the theme flag.
 */
internal val LocalExtendedColors = staticCompositionLocalOf {
    ExtendedColors(
        divider = md_theme_dark_divider,
        hyperlink = md_theme_dark_hyperlink,
    )
}
