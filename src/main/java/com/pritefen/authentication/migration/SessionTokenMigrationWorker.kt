/*
 * Runs a one-time background job that swaps a legacy token for a session token and stores it.
 * enqueue packs the legacy token into the work input under "legacyToken", and doWork reads it
 * back, passes it to SessionTokenMigrator, and saves the returned token only on ApiResult.Success.
 */
package com.pritefen.authentication.migration

import android.content.Context
import androidx.work.Data
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import result.ApiResult
import sessionstore.SessionTokenStore
import tokenmigration.SessionTokenMigrator

class SessionTokenMigrationWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result {
        // If the input has no "legacyToken" entry, the job ends at once as a success and migrates
        // nothing.
        val legacyToken = inputData.getString("legacyToken") ?: return Result.success()

        when (val response = SessionTokenMigrator().migrate(legacyToken)) {
            is ApiResult.Success -> {
                // The store is written only on this branch, so an error result leaves any existing
                // stored token in place.
                SessionTokenStore.save(response.data.sessionToken)
            }

            is ApiResult.Error -> {
                // A failed migration is ignored; the worker still reports success.
            }
        }


        return Result.success()
    }

    companion object {
        fun enqueue(legacyToken: String, context: Context) {
            // This key must match the one doWork reads, or the worker treats the token as absent.
            val data = Data.Builder().putString("legacyToken", legacyToken).build()
            val workRequest = OneTimeWorkRequest.Builder(SessionTokenMigrationWorker::class.java)
                .setInputData(data)
                .build()
            // Each call enqueues a separate one-time request, so calling it twice queues two
            // migrations.
            WorkManager.getInstance(context).enqueue(workRequest)
        }
    }
}
