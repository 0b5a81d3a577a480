/*
 * Feeds a Firebase RemoteMessage straight into PushMessagingService and follows what it causes.
 * WorkManager is put in its test mode and an analytics listener collects the tracked event keys.
 * The test checks the arrival event and the posted notification's text. It then hands the
 * notification's delete intent to OnCancelBroadcastReceiver and checks that a dismissal event
 * follows.
 */
package com.pritefen.notifications

import analytics2.AnalyticsListener
import analytics2.AnalyticsService2
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A push message as Firebase hands it to the app's messaging service, through the push and logging workers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushMessagingServiceTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        // The test WorkManager runs enqueued work synchronously, so the workers' effects can be
        // asserted as soon as onMessageReceived returns.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        // Only track calls are recorded; property, clearing and collection calls are ignored.
        AnalyticsService2.addListener(object : AnalyticsListener {
            override fun track(key: String, map: HashMap<String, Any?>) { events += key }
            override fun setProperty(key: String, value: String) = Unit
            override fun clearKey(key: String) = Unit
            override fun setCollectionEnabled(analyticsCollection: Boolean) = Unit
        })
    }

    @Test
    fun anArrivingPushIsLoggedAndShownAndItsDismissalLogged() {
        // The time field is the current time in milliseconds, as a string.
        val message = RemoteMessage.Builder("app@fcm.googleapis.com")
            .addData("id", "article-1").addData("title", "Breaking").addData("text", "Something happened")
            .addData("time", System.currentTimeMillis().toString())
            .build()

        Robolectric.buildService(PushMessagingService::class.java).get().onMessageReceived(message)

        assertEquals(listOf("push_arrived"), events)
        // single requires that exactly one notification was posted.
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Something happened", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // savedIntent unwraps the delete PendingIntent, so the receiver gets the intent the system
        // would deliver when the notification is swiped away.
        OnCancelBroadcastReceiver().onReceive(context, shadowOf(notification.deleteIntent).savedIntent)
        assertEquals(listOf("push_arrived", "push_dismissed"), events)
    }
}
