package utils

import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.pellatix.temptationsdk.data.model.Appearance

/**
 * Device state that the push screens, the push logger and the paywall module read.
 */
object DeviceIdProvider {

    fun areNotificationsEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** A channel that does not exist (yet) counts as not muted. */
    fun isChannelMuted(context: Context, channelId: String): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false
        val channel = context.getSystemService(NotificationManager::class.java)
            ?.getNotificationChannel(channelId) ?: return false
        return channel.importance == NotificationManager.IMPORTANCE_NONE
    }

    /** The paywall's appearance follows the night mode the context shows. */
    fun currentAppearance(context: Context): Appearance =
        if (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            Appearance.DARK
        } else {
            Appearance.LIGHT
        }
}
