/*
 * Checks the upload notifier against Robolectric's shadow NotificationManager. Building foreground
 * info must use the upload channel, register that channel and add a single cancel action, showing
 * progress must post a notification with the uploading text, and cancelling must leave no
 * notification active.
 */
package app.ixrerix

import android.app.Application
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.pritefen.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IxreRixNotifierTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val manager = context.getSystemService(NotificationManager::class.java)

    @Test
    fun uploadProgressIsPostedOnTheUploadChannelAndCancelled() {
        val notifier = IxreRixNotifier(context)
        // The cancel action needs a PendingIntent, and FLAG_IMMUTABLE is set because recent
        // Android versions demand an explicit mutability flag.
        val cancel = PendingIntent.getBroadcast(context, 0, Intent("cancel"), PendingIntent.FLAG_IMMUTABLE)
        val foreground = notifier.createForegroundInfo(cancel)
        assertEquals("news_upload_channel", foreground.notification.channelId)
        assertEquals(context.getString(R.string.cancel), foreground.notification.actions.single().title)
        // Only createForegroundInfo has run so far, so building the foreground info is what
        // registers the channel.
        assertTrue(manager.getNotificationChannel("news_upload_channel") != null)

        notifier.showProgressNotification()
        // Reads the posted notification back through the shadow by the id the notifier uses.
        val posted = shadowOf(manager).getNotification(27)
        assertEquals(context.getString(R.string.news_uploading), shadowOf(posted).contentText)

        notifier.cancelNotification()
        // Cancelling must remove the progress notification, leaving the shadow with no active
        // notification.
        assertEquals(0, shadowOf(manager).activeNotifications.size)
    }
}
