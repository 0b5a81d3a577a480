/*
 * Shows a push notification for a PushPayload whose time passes isWithinOneDay and drops any other
 * payload. showNotification creates the channel on Android O and later, builds a tap intent and a
 * delete broadcast, and loads the optional image with a blocking Glide call before it posts. The
 * body text's hash is the request code for both pending intents and the notification id, so
 * payloads with the same text replace each other. With an image, custom collapsed and expanded
 * layouts are used; without one, a colored big-text style is used.
 */
package push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import app.consent.ConsentEvents
import com.bumptech.glide.Glide
import com.pritefen.BuildConfig
import com.pritefen.R
import com.pritefen.deeplink.PushPayload
import com.pritefen.extension.isWithinOneDay
import com.pritefen.notifications.OnCancelBroadcastReceiver
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class NotificationHelper : PushNotifier {

    companion object {
        /**
         * Used both to create the channel and to build the notification, so the notification is
         * posted into the channel configured here.
         */
        private const val NOTIFICATION_CHANNEL_ID = "kubus_channel_id"
    }

    /**
     * Creates or updates the channel with lights, vibration (no delay, then 750 ms) and the given
     * sound. On O and later the channel's sound applies instead of the builder's setSound.
     */
    private fun NotificationHelper.createChannel(context: Context, uri: Uri) {
        with(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager) {
            val notificationChannel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                "Kubus Channel",
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                enableLights(true)
                lightColor = ContextCompat.getColor(context, R.color.blue)
                enableVibration(true)
                setSound(uri, AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
                vibrationPattern = longArrayOf(0L, 750L)
            }
            createNotificationChannel(notificationChannel)
        }
    }


    private fun NotificationHelper.showNotification(context: Context, data: PushPayload) {
        // Points at the bundled raw sound. It is used for the channel and for the builder's sound
        // on older versions.
        val uri =
            "android.resource://${BuildConfig.APPLICATION_ID}/${R.raw.kubus_notification_sound}".toUri()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) createChannel(context, uri)

        val intent = ConsentEvents.createIntent(data, context)
        // A missing body becomes an empty string, so every payload without a body shares the same
        // hash and therefore the same notification id.
        val dataBody = data.text ?: ""
        // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with the same
        // request code. FLAG_IMMUTABLE is required when targeting S and later.
        val pendingIntent = PendingIntent.getActivity(
            context,
            dataBody.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // This call waits on Glide's future, so posting blocks until the image loads or fails. A
        // null result leads to the text-only layout.
        val bitmap = loadBitmap(data.imgr, context)

        val notification = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setSound(uri)
            .setSmallIcon(R.drawable.ic_kubus_notification)
            .setContentTitle(data.title)
            .setContentText(dataBody)
            .setContentIntent(pendingIntent)
            .setDeleteIntent(PendingIntent.getBroadcast(context, dataBody.hashCode(),
                Intent(context, OnCancelBroadcastReceiver::class.java), PendingIntent.FLAG_IMMUTABLE))
            .setAutoCancel(true)
            .run {
                if (bitmap != null) {
                    val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
                    val bigPicture =
                        RemoteViews(context.packageName, R.layout.bigpicture_notification)
                    bigPicture.setTextViewText(R.id.bigPictureText, dataBody)
                    bigPicture.setImageViewBitmap(R.id.bigPictureImage, bitmap)
                    // Below Android 12 (S) the expanded layout also fills in the title and time.
                    // From S on, those two views stay unset.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        bigPicture.setTextViewText(R.id.bigPictureTitle, data.title)
                        bigPicture.setTextViewText(R.id.notificationTime, time)
                    }

                    val customContentView =
                        RemoteViews(context.packageName, R.layout.custom_notification)
                    customContentView.setTextViewText(R.id.bigPictureTitle, data.title)
                    // A null or blank title hides the collapsed layout's title view, so it takes
                    // no space.
                    if (data.title.isNullOrBlank())
                        customContentView.setViewVisibility(R.id.bigPictureTitle, View.GONE)
                    customContentView.setTextViewText(R.id.bigPictureText, dataBody)
                    customContentView.setImageViewBitmap(R.id.bigPictureImage, bitmap)
                    customContentView.setTextViewText(R.id.notificationTime, time)
                    setCustomBigContentView(bigPicture)
                    val pushCollapseContentView = setCustomContentView(customContentView)
                    // When setCustomContentView returns a builder, it is used as-is and the color and BigTextStyle
                    // below are skipped.
                    if (pushCollapseContentView != null) return@run pushCollapseContentView
                }
                // This path is used when there is no image. It sets the accent color and a
                // big-text style so a long body can be expanded.
                setColor(ContextCompat.getColor(context, R.color.article_title))
                setStyle(NotificationCompat.BigTextStyle().bigText(dataBody))
            }.build()
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(dataBody.hashCode(), notification)
    }

    /**
     * A null or empty URL returns null at once. Any exception from the Glide load, including an
     * interrupted wait, is logged and turned into null.
     */
    private fun loadBitmap(imgUrl: String?, context: Context): Bitmap? = if (imgUrl.isNullOrEmpty()) null else try {
        Glide.with(context).asBitmap().load(imgUrl).submit().get()
    } catch (e: Exception) {
        Log.e("Push_notification", "push image attachment processing failed", e)
        null
    }

    override fun show(context: Context, data: PushPayload) {
        if (data.time.isWithinOneDay()) showNotification(context, data)
    }

}
