/*
 * Moves push payload handling onto a background job. enqueuePayload stores the string map as
 * WorkManager input data, and doWork rebuilds a string map and hands it to the handler chosen by
 * its type entry.
 */
package com.pritefen.notifications

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import handlers.NotificationHandlerRegistry

class PushNotificationWorker(appContext: Context, workerParams: WorkerParameters) :
  Worker(appContext, workerParams) {

  override fun doWork(): Result {
    // Every input value is passed on as a string, missing values as ""
    val data = inputData.keyValueMap.mapValues { (_, v) ->
      (v ?: "").toString()
    }

    // With no type key in the payload, handlerFor receives null.
    NotificationHandlerRegistry.handlerFor(data["type"]).handle(applicationContext, data)

    // Success is returned once handle returns, so a completed run is not retried.
    return Result.success()
  }

  companion object {
    fun enqueuePayload(context: Context, payload: Map<String, String>) {
      val workData = Data.Builder()
        .putAll(payload)
        .build()
      val workRequest = OneTimeWorkRequest.Builder(PushNotificationWorker::class.java)
        .setInputData(workData)
        .build()
      WorkManager.getInstance(context).enqueue(workRequest)
    }
  }
}
