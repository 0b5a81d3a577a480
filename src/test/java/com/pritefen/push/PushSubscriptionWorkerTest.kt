/*
 * Runs the push subscription worker directly, with the input its own request builder makes,
 * against a local server whose register endpoint answers with an empty object. A first run must
 * succeed and store the picked channels. A second run with the same channels in another order must
 * succeed without a second register call. The finally block clears the server address and wipes
 * the channel store's shared preferences, so later tests start with no channels.
 */
package com.pritefen.push

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import app.push.channels.PushChannelsLocalStorage
import com.dallania.TestNewsServer
import com.pritefen.MainApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.ProvidersFirstInstrumentation

/** The channels that the reader picks, as the push screens hand them to the subscription worker. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class])
class PushSubscriptionWorkerTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * createRequest's work spec supplies the input data, so the worker reads it in the same form a
     * queued request gives it; doWork suspends, hence runBlocking.
     */
    private fun run(categories: List<String>) = runBlocking {
        TestListenableWorkerBuilder<PushSubscriptionWorker>(context)
            .setInputData(PushSubscriptionWorker.createRequest(categories).workSpec.input).build().doWork()
    }

    @Test
    fun pickedChannelsAreRegisteredOnceAndKept() {
        TestNewsServer(mapOf("/push-notifications/register" to "{}")).use { server ->
            System.setProperty("news.baseUrl", server.baseUrl)
            try {
                assertEquals(ListenableWorker.Result.success(), run(listOf("nieuws", "utrecht")))
                // The channels come back as a set, so their order in the input does not matter.
                assertEquals(setOf("nieuws", "utrecht"), PushChannelsLocalStorage().getUserChannels())

                assertEquals(ListenableWorker.Result.success(), run(listOf("utrecht", "nieuws")))
                // Requests are matched by prefix, so a query string after the path still counts;
                // one call over both runs means the reordered second run sent none.
                assertEquals(1, server.requests.count { it.startsWith("/push-notifications/register") })
            } finally {
                System.clearProperty("news.baseUrl")
                // The channel storage keeps them in the program's application.
                MainApplication.getInstance().getSharedPreferences("be.pellatix.android.news.mobilead.notification_store", Context.MODE_PRIVATE).edit().clear().commit()
            }
        }
    }
}
