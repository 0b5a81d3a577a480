/*
 * Runs CampaignUploadWorker directly with no recorded campaign interactions. It expects success
 * and a "[SDK_FLOW]" log line under the "Cyrifen" tag reporting that the async campaign
 * interactions succeeded.
 */
package ai.cyrifen.sdk.core

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestWorkerBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CampaignUploadWorkerTest {

    @Test
    fun theUploadWithNoRecordedCampaignInteractionsSucceeds() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // doWork is called directly below and runs on the test thread. The executor only satisfies
        // the builder.
        val worker = TestWorkerBuilder.from(context, CampaignUploadWorker::class.java, Executors.newSingleThreadExecutor()).build()

        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        val log = ShadowLog.getLogsForTag("Cyrifen").map { it.msg }
        // The whole list of logged messages is the failure message, so a miss shows what was
        // logged.
        assertTrue(log.toString(), log.any { it.startsWith("[SDK_FLOW]") && it.endsWith("Async campaign interactions succeeded") })
    }
}
