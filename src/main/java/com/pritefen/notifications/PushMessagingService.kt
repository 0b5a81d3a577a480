package com.pritefen.notifications

import analytics2.AnalyticsService2
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Receives the app's push messages: each arrival is logged, and its payload is handed to the push
 * worker, which shows the notification. A new token goes to analytics.
 */
class PushMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        PushNotificationLoggerWorker.enqueueEvent(applicationContext, "push_arrived")
        PushNotificationWorker.enqueuePayload(applicationContext, message.data)
    }

    override fun onNewToken(token: String) {
        AnalyticsService2.setPushToken(token)
    }
}
