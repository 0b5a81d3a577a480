package handlers

import android.content.Context
import com.pritefen.deeplink.PushPayload
import push.NotificationHelper

/**
 * Picks the handler of an incoming push payload by its type. Every type, a missing one included,
 * is shown as a notification.
 */
object NotificationHandlerRegistry {

    fun interface NotificationHandler {
        fun handle(context: Context, data: Map<String, String>)
    }

    private val notificationHandler = NotificationHandler { context, data ->
        NotificationHelper().show(context, PushPayload.fromMap(data))
    }

    fun handlerFor(type: String?): NotificationHandler = notificationHandler
}
