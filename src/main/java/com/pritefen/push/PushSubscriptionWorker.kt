/*
 * Saves a list of push categories as the user's subscription in the background through
 * WorkManager. createRequest stores the list in the input data under CATEGORIES_KEY, and doWork
 * reads it back from that same key, so both must use the same key.
 */
package com.pritefen.push

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import app.push.channels.PushChannelRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PushSubscriptionWorker(
    appContext: Context,
    workerParams: WorkerParameters
) :
    CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // If the input has no category array, the work fails at once and the repository is never
        // touched.
        val list = inputData.getStringArray("CATEGORIES_KEY")?.toList() ?: return Result.failure()
        return withContext(Dispatchers.IO) {
            try {
                val pushChannelRepository =
                    PushChannelRepository(applicationContext)
                pushChannelRepository.storeUserSubscription(list)
                Result.success()
            } catch (e: Exception) {
                e.printStackTrace()
                Result.failure()
            }
        }
    }

    companion object {
        fun createRequest(list: List<String>): OneTimeWorkRequest {
            val data = Data.Builder()
                .putStringArray("CATEGORIES_KEY", list.toTypedArray())
                .build()

            return OneTimeWorkRequestBuilder<PushSubscriptionWorker>()
                .setInputData(data)
                .build()
        }
    }
}
