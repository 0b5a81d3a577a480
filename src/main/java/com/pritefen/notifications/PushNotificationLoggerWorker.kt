/*
 * Logs push notification events in the background. enqueueEvent puts the event name into a
 * one-time WorkManager request, and doWork later reads it back and sends it to analytics and the
 * debug log. For push_arrived it first checks the notification settings and may log an extra
 * push_muted event before the arrived event itself.
 */
package com.pritefen.notifications

import analytics.Analytics
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import utils.DeviceIdProvider

class PushNotificationLoggerWorker(appContext: Context, workerParams: WorkerParameters): Worker(appContext, workerParams) {

  companion object {
    fun enqueueEvent(context: Context, eventName: String) {
      val workRequest = OneTimeWorkRequest.Builder(PushNotificationLoggerWorker::class.java)
        .setInputData(
          Data.Builder()
            .putString("key_event_name", eventName)
            .build()
        )
        .build()
      WorkManager.getInstance(context).enqueue(workRequest)
    }
  }


  fun logEvent(eventName: String) {
    Analytics.track(eventName, Bundle.EMPTY)
    Log.d("PushMetrics", eventName.toString())
  }

  override fun doWork(): Result {
    val eventName = inputData.getString("key_event_name")

    // An arrived push counts as muted when notifications are off or the channel is muted
    if (eventName == "push_arrived") {
      if (DeviceIdProvider.areNotificationsEnabled(applicationContext)) {
        if (DeviceIdProvider.isChannelMuted(applicationContext, "kubus_channel_id")) {
          logEvent("push_muted")
        }
      } else {
        logEvent("push_muted")
      }
    }

    // A request with no event name ends in success without logging anything.
    if(eventName != null) {
      this.logEvent(eventName)
    }
    return Result.success()
  }
}
