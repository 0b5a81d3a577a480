package com.pritefen.notifications

import analytics2.AnalyticsService2
import app.push.channels.PushChannelRepository
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Receives the app's push messages: each arrival is logged, and its payload is handed to the push
 * worker, which shows the notification. A new token goes to analytics, and the stored channel
 * subscriptions are sent again under it.
 */
class PushMessagingService : FirebaseMessagingService() {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onMessageReceived(message: RemoteMessage) {
        PushNotificationLoggerWorker.enqueueEvent(applicationContext, "push_arrived")
        PushNotificationWorker.enqueuePayload(applicationContext, message.data)
    }

    override fun onNewToken(token: String) {
        AnalyticsService2.setPushToken(token)
        scope.launch {
            try {
                PushChannelRepository(applicationContext).reSendUserSubscription(token)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
