/*
 * Checks what BrowserReceiver does with a URL extra. On an unlocked device it opens the URL with
 * ACTION_VIEW. On a locked device it schedules an RTC_WAKEUP alarm to retry, counting tries in the
 * intent's lockLaunchTry extra, and stops once ten tries are reached.
 */
package mobi.zennotix.beacons.sdk.broadcastreceivers

import android.app.AlarmManager
import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrowserReceiverTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val url = "http://localhost/campaign"

    /**
     * The URL rides in the BrowserReceiver.URL extra of an intent aimed at the receiver itself.
     */
    private fun urlIntent() = Intent(app, BrowserReceiver::class.java).putExtra(BrowserReceiver.URL, url)

    @Test
    fun anUnlockedDeviceOpensTheUrlInTheBrowser() {
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        // Registers an activity that resolves ACTION_VIEW for this URL, so the receiver has a
        // browser to start.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser)

        BrowserReceiver().onReceive(app, urlIntent())

        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(url, started.dataString)
    }

    @Test
    fun aLockedDeviceRetriesLaterAndGivesUpAfterTenTries() {
        // Restricted input mode makes the keyguard count as locked.
        shadowOf(app.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).setinRestrictedInputMode(true)
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val intent = urlIntent()

        BrowserReceiver().onReceive(app, intent)
        // The receiver raises the count in the very intent it was given, so the test reads the new
        // value back from its own intent.
        assertEquals(1, intent.getIntExtra("lockLaunchTry", 0))
        assertEquals(AlarmManager.RTC_WAKEUP, alarms.nextScheduledAlarm!!.type)

        // With ten tries already made, the receiver neither schedules another alarm nor opens the
        // browser; clearing the alarm list first ensures that any alarm found would come from this
        // call.
        intent.putExtra("lockLaunchTry", 10)
        alarms.scheduledAlarms.clear()
        BrowserReceiver().onReceive(app, intent)
        assertNull(alarms.nextScheduledAlarm)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
