/*
 * Lets callers set the status bar color and icon shade.
 */
package app.ui.statusbar

import androidx.compose.ui.graphics.Color

interface StatusBarColorApplier {
    fun applyStatusBarColor(
        color: Color,
        darkIcons: Boolean,
        transformColorForLightContent: (Color) -> Color
    )
}
