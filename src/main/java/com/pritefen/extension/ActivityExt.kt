/*
 * Sets activity window behaviour: phones are locked to portrait, and the navigation bar gets its
 * icon appearance from the dark-mode state and a fixed background color.
 */
package com.pritefen.extension

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.pritefen.R
import app.theming.ThemeManager

fun Activity.setPortraitIfNotTablet() {
    // When the tablet flag is true, the requested orientation is left unchanged.
    if (!resources.getBoolean(R.bool.is_tablet)) {
        requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}

fun AppCompatActivity.applyDarkNavigationBar() {
    WindowCompat.getInsetsController(window, window.findViewById(2131362416))
        .isAppearanceLightNavigationBars = !ThemeManager.isDarkModeEnabled()
    window.navigationBarColor = ContextCompat.getColor(this, R.color.navbarGray)
}
