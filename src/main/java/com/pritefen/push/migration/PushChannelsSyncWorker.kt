/*
 * Runs one push-channel subscription sync in the background through WorkManager. Any exception
 * from syncSubscription is printed and reported as a failure rather than a retry, so WorkManager
 * does not rerun this request.
 */
package com.pritefen.push.migration

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.push.channels.PushChannelRepository

class PushChannelsSyncWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        val pushChannelRepository = PushChannelRepository(applicationContext)
        return try {
            pushChannelRepository.syncSubscription()
            Result.success()
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure()
        }
    }
}
