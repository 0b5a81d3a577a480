/*
 * Handles a received broadcast by queueing a background job that logs the push_dismissed event;
 * with a null context nothing is logged.
 */
package com.pritefen.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class OnCancelBroadcastReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context?, intent: Intent?) {
    if (context != null) {
      PushNotificationLoggerWorker.enqueueEvent(context, "push_dismissed")
    }
  }
}
