/*
 * Runs tracking initialisation once as WorkManager background work and always reports success when
 * initializeTracking returns. Scheduling replaces earlier work with a fresh one-time request.
 */
package com.pritefen.tracking

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.tracking.TrackingStarter

class TrackingStarterWorker(
    private val appContext: Context, workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        TrackingStarter(appContext).initializeTracking()
        return Result.success()
    }

    companion object {
        fun scheduleWork(context: Context) {
            // Cancels all work in this WorkManager, not only earlier tracking requests.
            val workManager = WorkManager.getInstance(context).apply { cancelAllWork() }
            val request = OneTimeWorkRequestBuilder<TrackingStarterWorker>()
                .addTag("TrackingStarterTag").build()
            workManager.enqueue(request)
        }
    }
}
