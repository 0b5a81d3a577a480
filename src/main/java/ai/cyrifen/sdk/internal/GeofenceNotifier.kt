/*
 * Turns an entered geofence into a system notification: postNotification blocks the calling thread
 * while it fetches the geofence's title and message from the server at SettingsManager.baseUrl,
 * then posts them on the CHANNEL_ID channel. A network or JSON failure, an answer with neither
 * text, or notifications switched off by the user each end in callback.onCompleted(false). Only a
 * posted notification ends in true.
 */
package ai.cyrifen.sdk.internal

import ai.cyrifen.sdk.callbacks.CompletionCallback
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.gson.Gson
import com.google.gson.JsonParseException
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/** Fetches the notification that the SDK's server gives for an entered geofence, and posts it. */
object GeofenceNotifier {
    const val CHANNEL_ID = "cyrifen_geofences"
    private val client = OkHttpClient()

    private class GeofenceNotification(val title: String?, val message: String?)

    /**
     * Fetches and posts on the calling thread. [delayed] tells that the geofence was entered earlier, while
     * the network was down. The callback hears false when there is no notification to post, or it can't be had.
     */
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun postNotification(context: Context, geofence: GeofenceEvent, delayed: Boolean, callback: CompletionCallback) {
        val request = Request.Builder().url("${SettingsManager.baseUrl()}/geofences/${geofence.id}/notification").build()
        val notification = try {
            // execute() blocks until the server answers, and use closes the response. A non-2xx
            // answer or a missing body gives null here rather than an exception.
            client.newCall(request).execute().use { r ->
                if (r.isSuccessful) r.body?.string()?.let { Gson().fromJson(it, GeofenceNotification::class.java) } else null
            }
        } catch (e: IOException) {
            SdkLog.log("WARNING", "Notification for geofence ${geofence.id} could not be fetched: ${e.message}")
            null
        } catch (e: JsonParseException) {
            SdkLog.log("JSON_ERROR", "Notification for geofence ${geofence.id} can't be read: ${e.message}")
            null
        }
        // This also catches a null notification, so the notification!! below cannot fail. One
        // non-empty text is enough to post.
        if (notification?.title.isNullOrEmpty() && notification?.message.isNullOrEmpty()) return callback.onCompleted(false)
        val manager = NotificationManagerCompat.from(context)
        if (!manager.areNotificationsEnabled()) return callback.onCompleted(false)
        // Notification channels exist only from Android 8.0 on. Creating the channel again on each
        // post keeps the existing channel with this id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Places", NotificationManager.IMPORTANCE_DEFAULT))
        }
        // An app without its own icon has icon 0, which is no valid small icon, so the system map
        // icon is used instead.
        val icon = context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.ic_dialog_map
        // The id's hashCode is the notification id, so a geofence entered again replaces its
        // earlier notification. Two ids with equal hashes would replace each other too.
        manager.notify(geofence.id.hashCode(), NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(icon)
            .setContentTitle(notification!!.title)
            .setContentText(notification.message)
            .setAutoCancel(true)
            .build())
        SdkLog.log("NOTIFICATION", "Posted notification for geofence ${geofence.id}${if (delayed) " (delayed)" else ""}")
        callback.onCompleted(true)
    }
}
