/*
 * Pushes the chosen category ids to a remote subscription service in the background through
 * WorkManager. enqueueSubscription builds a one-time request whose input data carries the ids as a
 * string array under CATEGORIES_KEY. The nested worker reads them back in doWork and blocks on the
 * network call. It fails if the ids are missing or the call throws, and succeeds once the first
 * response arrives.
 */
package com.pritefen.goalalert.sync

import android.content.Context
import android.util.Log
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import remote.GoalAlertSubscriptionRemoteStorage

class GoalAlertRemoteHandler {

    fun enqueueSubscription(categoriesIdList: List<String>, context: Context) {
        val workRequest = GoalAlertSubscriptionWorker.buildWorkRequest(categoriesIdList)
        // Each call enqueues a separate request, and earlier pending ones are not replaced.
        WorkManager.getInstance(context).enqueue(workRequest)
    }

    class GoalAlertSubscriptionWorker(
        appContext: Context,
        workerParams: WorkerParameters
        ) : Worker(appContext, workerParams) {

        companion object {
            private const val CATEGORIES_KEY = "CATEGORIES_KEY"

            fun buildWorkRequest(categoriesIdList: List<String>): OneTimeWorkRequest {
                val data = Data.Builder()
                    .putStringArray(CATEGORIES_KEY, categoriesIdList.toTypedArray())
                    .build()
                return OneTimeWorkRequest.Builder(GoalAlertSubscriptionWorker::class.java)
                    .setInputData(data)
                    .build()
            }
        }

        override fun doWork(): Result {
            val categoriesIdList = inputData.getStringArray(CATEGORIES_KEY)?.toList() ?: return Result.failure()
            return try {
                // blockingFirst waits for the first emission, which doWork may do because
                // WorkManager runs it off the main thread.
                val responseBody = GoalAlertSubscriptionRemoteStorage().updateGoalAlertSubscriptionInRemoteStorage(categoriesIdList).blockingFirst()
                Log.d("GoalAlertSubscription", responseBody)
                Result.success()
            } catch (e: Exception) {
                e.printStackTrace()
                Result.failure()
            }
        }
    }
}
