/*
 * Builds and posts the upload notifications on one channel. createForegroundInfo wraps an ongoing,
 * indeterminate notification with a cancel action for a WorkManager foreground worker.
 * showProgressNotification posts a similar notification under a fixed id, which cancelNotification
 * removes, and showNotification posts a one-off message. On Android O and later, the channel is
 * registered before the progress notifications are built.
 */
package app.ixrerix

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.work.ForegroundInfo
import com.pritefen.R

class IxreRixNotifier(applicationContext: Context) {

    private val context = applicationContext
    private val channelId = "news_upload_channel"
    /**
     * Shared by showProgressNotification and cancelNotification, so cancelNotification removes
     * exactly the progress notification.
     */
    private val notificationId = 27

    /**
     * Calling this again with the same channel id does not create a duplicate channel.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannel(context: Context) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = NotificationChannel(
            channelId, "News upload channel", NotificationManager.IMPORTANCE_DEFAULT
        )

        notificationManager.createNotificationChannel(channel)
    }

    fun createForegroundInfo(cancelIntent: PendingIntent): ForegroundInfo {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(context)
        }

        val title = context.getString(R.string.news_report)
        val cancel = context.getString(R.string.cancel)
        val message = context.getString(R.string.uploading)

        // A max of 0 with indeterminate set shows an endless progress bar, and ongoing keeps the
        // user from swiping the notification away.
        val notification = NotificationCompat.Builder(context, channelId)
            .setContentTitle(title)
            .setContentText(message)
            .setSmallIcon(R.drawable.h02)
            .setProgress(0, 0, true)
            .setOngoing(true)
            .addAction(android.R.drawable.ic_delete, cancel, cancelIntent)
            .build()

        // The id is the title's hash code, not notificationId, so cancelNotification does not
        // remove this notification.
        return ForegroundInfo(title.hashCode(), notification)
    }

    fun cancelNotification() {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notificationId)
    }

    fun showProgressNotification() {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(context)
        }
        val title = context.getString(R.string.news_report)
        val message = context.getString(R.string.news_uploading)
        val notification = NotificationCompat.Builder(context, channelId)
            .setContentTitle(title)
            .setContentText(message)
            .setSmallIcon(R.drawable.ic_video)
            .setProgress(0, 0, true)
            .setOngoing(true)
            .build()
        notificationManager.notify(notificationId, notification)
    }

    fun showNotification(title: Int, message: Int) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = NotificationCompat.Builder(context, channelId)
            .setContentTitle(context.getString(title))
            .setContentText(context.getString(message))
            .setSmallIcon(R.drawable.h02)
            .build()
        // The title resource id doubles as the notification id, so a later call with the same
        // title replaces the earlier message.
        notificationManager.notify(title, notification)
    }

}
