/*
 * Context helpers for app config lookup, location checks, widget pinning, install identity, unit
 * conversion, URL opening and dark mode. Location readiness combines the permission check with the
 * GPS provider state. openUrl goes through startActivityNewTask, so it can start activities from
 * non-activity contexts. The dark-mode helpers read ThemeManager or stored preferences and apply
 * the result to WebView settings or AppCompatDelegate.
 */
package com.pritefen.extension

import android.Manifest
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.util.TypedValue
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import authentication.AuthenticationService
import com.dallania.widgetnetbinnen.NetBinnenWidget
import com.pritefen.MainApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.theming.AppDarkMode
import app.theming.ThemeManager
import java.util.UUID

/**
 * Returns null when the application context is not MainApplication; otherwise returns its config
 * field, typed as AuthenticationService.
 */
fun Context.getAppComponent(): AuthenticationService? {
    return (applicationContext as? MainApplication)?.config
}

fun Context.isLocationEnabled(): Boolean {
    val hasPermission = hasLocationPermission()
    val gpsEnabled = isGpsEnabled()
    // True only when a location permission is held and the GPS provider is on, so network-only
    // location counts as disabled.
    return hasPermission && gpsEnabled
}

fun Context.hasLocationPermission(): Boolean {
    // Either fine or coarse permission is enough.
    return ContextCompat.checkSelfPermission(
        this, Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(
        this, Manifest.permission.ACCESS_COARSE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
}

fun Context.isGpsEnabled(): Boolean {
    val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
}

fun Context.pinNetBinnenWidget() {
    // Pin requests exist from Android 8.0 on; on older versions the call does nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val appWidgetManager = AppWidgetManager.getInstance(this)

        if (packageName != null) {
            // Requests pinning of the first widget provider of this package
            val myProvider = appWidgetManager.getInstalledProvidersForPackage(packageName, null).firstOrNull()
            if (myProvider != null) {
                // This broadcast to NetBinnenWidget is sent after a successful pin; request code 0
                // with FLAG_UPDATE_CURRENT refreshes any existing matching pending intent.
                val successCallback = PendingIntent.getBroadcast(
                    this, 0, Intent(this, NetBinnenWidget::class.java),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                )

                AppWidgetManager.getInstance(this).requestPinAppWidget(
                    myProvider.provider, null, successCallback
                )
            }
        }
    }
}

fun String.parseColor(): Color {
    // Accepts forms such as #RRGGBB or #AARRGGBB; other input makes parseColor throw
    // IllegalArgumentException.
    return Color(android.graphics.Color.parseColor(this))
}

fun Context.getInstallId(): String {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    val installId: String?
    if (preferences.contains("UNIQUE_PER_INSTALL_ID")){
        installId = preferences.getString("UNIQUE_PER_INSTALL_ID", "")
    } else {
        installId = UUID.randomUUID().toString()
        preferences.edit().putString("UNIQUE_PER_INSTALL_ID", installId).apply()
    }
    return installId ?: ""
}
/**
 * Example: 16 dp at a display density of 2.0 gives 32 px.
 */
fun Resources.dpToPx(dip: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dip,
        displayMetrics
    )
}

fun Context.openUrl(url: String) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse(url);
    startActivityNewTask(intent)
}

fun Context.startActivityNewTask(intent: Intent){
    // Assigning flags replaces any flags already set on the intent rather than adding to them.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    startActivity(intent)
}

/**
 * Applies the app's dark mode setting to this web view, using algorithmic
 * darkening when supported and force dark otherwise.
 */
fun WebView.applyWebViewDarkMode() {
    val darkModeEnabled = ThemeManager.isDarkModeEnabled()
    // Algorithmic darkening is preferred; when neither feature is supported, the web view is left
    // unchanged.
    if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
        WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, darkModeEnabled)
    } else if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
        @Suppress("DEPRECATION")
        WebSettingsCompat.setForceDark(
            settings,
            if (darkModeEnabled) WebSettingsCompat.FORCE_DARK_ON else WebSettingsCompat.FORCE_DARK_OFF
        )
    }
}

// Applies the stored dark mode setting as default night mode on the main thread.
suspend fun Context.updateDarkModeFromAppStartApp() {
    // Preferences are read on the caller's dispatcher; only the night-mode switch moves to the
    // main thread.
    val appDarkMode = AppDarkMode.fromPreferences(this)
    withContext(Dispatchers.Main) {
        AppCompatDelegate.setDefaultNightMode(appDarkMode.appDelegateMode)
    }
}
