/*
 * Sets the status bar icon shade through the window's insets controller, then sets the bar color
 * on the window. If light icon appearance was requested but did not take effect, the color is
 * first passed through a caller-supplied transform. Without a window, only the icon shade is
 * attempted.
 */
package app.ui.statusbar

import android.view.View
import android.view.Window
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

class StatusBarColorController(
    private val view: View,
    private val window: Window?
) : StatusBarColorApplier {
    private val insetsController: WindowInsetsControllerCompat? =
        window?.let { WindowCompat.getInsetsController(it, view) }

    override fun applyStatusBarColor(
        color: Color,
        darkIcons: Boolean,
        transformColorForLightContent: (Color) -> Color
    ) {
        setDarkIcons(darkIcons)

        val window = window ?: return
        // Dark icons were asked for, but the controller does not report light appearance after the
        // call above, so the color is adjusted for light content.
        val targetColor = if (
            darkIcons &&
            insetsController?.isAppearanceLightStatusBars != true
        ) {
            transformColorForLightContent(color)
        } else {
            color
        }

        window.statusBarColor = targetColor.toArgb()
    }

    fun setDarkIcons(value: Boolean) {
        insetsController?.isAppearanceLightStatusBars = value
    }
}
