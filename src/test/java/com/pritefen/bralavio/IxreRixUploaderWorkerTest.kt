/*
 * Runs the upload worker directly on the input data its own `buildWorkRequest` produces, against a
 * local news server. The server URL is passed through the "news.baseUrl" system property and
 * cleared afterwards. The test checks the result, the single "/reports" request, and that the only
 * notification shown is titled "Verstuurd".
 */
package com.pritefen.bralavio

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.ixrerix.IxreRix
import com.dallania.TestNewsServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A reader's news tip as the report screen's repository hands it to the upload worker. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IxreRixUploaderWorkerTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun aTipIsSentAndTheReaderToldItArrived() {
        // The test WorkManager is installed before the worker is built and run.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        TestNewsServer(mapOf("/reports" to "{}")).use { server ->
            System.setProperty("news.baseUrl", server.baseUrl)
            try {
                // Only the request's input data is used; building it through `buildWorkRequest`
                // keeps the keys the worker reads.
                val input = IxreRixUploaderWorker.buildWorkRequest(IxreRix(description = "Brand in de straat", name = "Anna")).workSpec.input
                val worker = TestListenableWorkerBuilder<IxreRixUploaderWorker>(context).setInputData(input).build()

                // `doWork` is called directly rather than through WorkManager; `runBlocking` waits
                // for it.
                assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })

                assertEquals(listOf("/reports"), server.requests)
                // The shadow NotificationManager lists every notification posted so far, so
                // exactly one title is expected.
                val shown = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
                assertEquals(listOf("Verstuurd"), shown.map { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() })
            } finally {
                System.clearProperty("news.baseUrl")
            }
        }
    }
}
