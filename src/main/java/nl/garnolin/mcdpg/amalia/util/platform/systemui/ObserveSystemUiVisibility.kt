/*
 * Reports to a callback whether the system bars are visible, picking the listener by API level.
 * From Android R it reads visibility from the window insets, and before R it reads the deprecated
 * system UI visibility flags.
 */
package nl.garnolin.mcdpg.amalia.util.platform.systemui

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowInsets
import androidx.annotation.RequiresApi

internal fun Activity.observeSystemUiVisibility(onSystemUiVisibilityChange: (visibility: Boolean) -> Unit) {
    val decorView = window.decorView

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        observeSystemUiVisibilityPostR(
            decorView,
            onSystemUiVisibilityChange = onSystemUiVisibilityChange,
        )
    } else {
        observeSystemUiVisibilityPreR(
            decorView,
            onSystemUiVisibilityChange = onSystemUiVisibilityChange,
        )
    }
}

@RequiresApi(Build.VERSION_CODES.R)
private fun observeSystemUiVisibilityPostR(
    root: View,
    onSystemUiVisibilityChange: (visibility: Boolean) -> Unit,
) {
    // Setting this listener replaces any earlier insets listener on the decor view.
    root.setOnApplyWindowInsetsListener { view, windowInsets ->
        onSystemUiVisibilityChange(windowInsets.isVisible(WindowInsets.Type.systemBars()))
        // Returning the view's own inset handling keeps the decor view's default inset behaviour
        // while the listener observes.
        view.onApplyWindowInsets(windowInsets)
    }
}

@Suppress("DEPRECATION")
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
private fun observeSystemUiVisibilityPreR(
    root: View,
    onSystemUiVisibilityChange: (visibility: Boolean) -> Unit,
) {
    // Before R only the hide-navigation bit is checked, so visible means that bit is clear. For
    // example, flags of 0 report true.
    root.setOnSystemUiVisibilityChangeListener { visibility ->
        onSystemUiVisibilityChange(visibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION == 0)
    }
}
