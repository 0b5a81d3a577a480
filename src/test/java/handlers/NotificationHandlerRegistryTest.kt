/*
 * Feeds a push payload to the handler that NotificationHandlerRegistry picks for a type, then
 * inspects the posted notifications through Robolectric's NotificationManager shadow. The
 * payload's "time" is epoch milliseconds as a string. A payload stamped with the current time
 * yields a single notification whose content intent starts ConsentPrivacyActivity and whose delete
 * intent is a broadcast. A payload two days old yields none. handlerFor accepts both "article" and
 * null as the type.
 */
package handlers

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.pritefen.ConsentPrivacyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An incoming push payload becomes a notification that opens the app's start screen, unless it is a day old. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotificationHandlerRegistryTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun payload(time: Long) = mapOf(
        "id" to "article-1", "title" to "Breaking", "text" to "Something happened", "time" to time.toString(),
    )

    @Test
    fun recentPushIsShownAndOpensTheStartScreen() {
        NotificationHandlerRegistry.handlerFor("article").handle(context, payload(System.currentTimeMillis()))

        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Something happened", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(ConsentPrivacyActivity::class.java.name, intent.component?.className)
        // Dismissing the notification sends a broadcast rather than opening a screen.
        assertTrue(shadowOf(notification.deleteIntent).isBroadcastIntent)
    }

    @Test
    fun pushOlderThanADayIsDropped() {
        // 2 * 86_400_000 ms is two days, well past the one-day limit.
        NotificationHandlerRegistry.handlerFor(null).handle(context, payload(System.currentTimeMillis() - 2 * 86_400_000L))

        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }
}
