package ai.cyrifen.sdk.core

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import ai.cyrifen.sdk.internal.SdkLog

/**
 * Worker that uploads campaign interactions asynchronously.
 */
class CampaignUploadWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    /**
     * The log is set up and CampaignManager started here because the worker can run without the
     * app's usual start-up path.
     */
    override fun doWork(): Result {
        SdkLog.init(applicationContext)
        SdkLog.log("WORKMANAGER", "$TAG.doWork()")
        val campaignManager = CampaignManager
        campaignManager.start(applicationContext)
        SdkLog.log("SDK_FLOW", "Starting async campaign interactions upload")
        campaignManager.uploadVastEvents(true) { logCampaignResult(it) }
        // Success is returned whatever the upload callback reports, so WorkManager never retries
        // this work.
        return Result.success()
    }

    companion object {
        private val TAG = CampaignUploadWorker::class.java.simpleName

        private fun logCampaignResult(success: Boolean) {
            SdkLog.log("SDK_FLOW", if (success) "Async campaign interactions succeeded" else "Async campaign interactions failed")
            SdkLog.log("WORKMANAGER", "$TAG - Work done")
        }
    }
}
