/*
 * Runs the tracking starter worker twice through the WorkManager test builder. It checks that the
 * worker succeeds and writes the system notification setting into the push preferences' OS-level
 * opt-in flag. The first run records enabled; after the notification manager shadow turns
 * notifications off, the second run records disabled. Each assert passes the opposite value as its
 * default, so a missing key fails the check.
 */
package com.pritefen.tracking

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import app.push.PushPreferences
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TrackingStarterWorkerTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() {
        FirebaseApp.initializeApp(context)
    }

    @Test
    fun workerStartsTrackingAndKeepsThePushOptInInStepWithTheSystem() = runBlocking {
        val worker = TestListenableWorkerBuilder<TrackingStarterWorker>(context).build()
        val preferences = PushPreferences.getPreferences(context)

        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        assertEquals(true, preferences.getBoolean("USER_PUSH_OPTIN_OS_LEVEL", false))

        // The same worker instance runs again, so the flag can only flip if each run reads the
        // system setting anew.
        shadowOf(context.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        worker.doWork()
        assertEquals(false, preferences.getBoolean("USER_PUSH_OPTIN_OS_LEVEL", true))
    }
}
