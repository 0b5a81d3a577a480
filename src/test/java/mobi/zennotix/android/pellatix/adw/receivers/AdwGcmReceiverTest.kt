/*
 * Delivers push intents to the receiver the manifest registers for the GCM RECEIVE action, then
 * inspects the notifications that Robolectric's shadow NotificationManager records. push builds
 * the intent with string extras, checks that AdwGcmReceiver is the only matching receiver, and
 * calls its onReceive directly. The tests then read the resulting notification's title, text and
 * content intent, or check that none was posted.
 */
package mobi.zennotix.android.pellatix.adw.receivers

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import mobi.zennotix.android.pellatix.adw.activities.ArticleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The push receiver declared in the manifest turns an article push into a notification that opens
 * the article; a push that is too old or names no article shows none.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdwGcmReceiverTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The shadow keeps every notification posted in the test, so the assertions see all pushes
     * sent so far.
     */
    private val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))

    private fun push(vararg extras: Pair<String, String>) {
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(context.packageName)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        // Resolving the receivers through the shadow application checks the manifest registration,
        // not just that the class exists.
        val receivers = shadowOf(context as Application).getReceiversForIntent(intent)
        assertEquals(listOf(AdwGcmReceiver::class.java), receivers.map { it.javaClass })
        receivers.single().onReceive(context, intent)
    }

    @Test
    fun anArticlePushShowsANotificationThatOpensTheArticle() {
        // time is epoch milliseconds as a string; using the current time keeps the push fresh.
        push("id" to "12345", "text" to "Storm over the coast", "time" to System.currentTimeMillis().toString())

        val notification = notifications.allNotifications.single()
        // The title is the fixed "Nieuws", whatever the push carries.
        assertEquals("Nieuws", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Storm over the coast", notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
        // savedIntent is the intent wrapped in the notification's PendingIntent, that is, what a
        // tap would start.
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(ArticleActivity::class.java.name, opened.component?.className)
        assertEquals("12345", opened.getStringExtra("articleId"))
        assertTrue(opened.getBooleanExtra("articleComesFromPushNotif", false))
    }

    @Test
    fun aPushThatIsADayOldOrNamesNoArticleShowsNothing() {
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
        val dayAgo = System.currentTimeMillis() - 24L * 60 * 60 * 1000
        push("id" to "12345", "text" to "Yesterday's news", "time" to dayAgo.toString())
        // A push without a time extra is expected to post nothing as well.
        push("id" to "12345", "text" to "No time")
        push("text" to "No article", "time" to System.currentTimeMillis().toString())

        // None of the three pushes posts a notification.
        assertEquals(0, notifications.allNotifications.size)
    }
}
