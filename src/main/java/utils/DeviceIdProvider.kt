package utils

import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import android.webkit.WebView
import androidx.core.app.NotificationManagerCompat
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.pellatix.temptationsdk.data.model.Appearance

/**
 * The device's id, which the followables' manage page sends, device state that the push screens,
 * the push logger and the paywall module read, and the set-up of the app's web pages.
 */
object DeviceIdProvider {

    /** The device's own id (Android's id of the app on this device), empty where it can't be read. */
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    fun areNotificationsEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** A channel that does not exist (yet) counts as not muted. */
    fun isChannelMuted(context: Context, channelId: String): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false
        val channel = context.getSystemService(NotificationManager::class.java)
            ?.getNotificationChannel(channelId) ?: return false
        return channel.importance == NotificationManager.IMPORTANCE_NONE
    }

    /**
     * Web pages of the app run their scripts and keep their storage, and darken with the night
     * mode that the context shows where the web view can.
     */
    fun configureWebView(context: Context, webView: WebView) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(webView.settings, currentAppearance(context) == Appearance.DARK)
        }
    }

    /** The paywall's appearance follows the night mode the context shows. */
    fun currentAppearance(context: Context): Appearance =
        if (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            Appearance.DARK
        } else {
            Appearance.LIGHT
        }
}
