package app.push.channels

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Whether the app may show push notifications, and the request to ask the user for it. The state
 * is the process's, so every instance sees the same: a request made through the tag-push use case
 * reaches the main screen, which shows the system dialog.
 */
class PushPermissionManager(context: Context) {
    private val appContext = context.applicationContext

    enum class RequestState {
        IDLE,
        REQUESTED;

        fun shouldRequestPermission(): Boolean = this == REQUESTED
    }

    fun hasPermission(): Boolean =
        NotificationManagerCompat.from(appContext).areNotificationsEnabled().also { permission.value = it }

    fun permissionFlow(): Flow<Boolean> = permission.also { hasPermission() }.asStateFlow()

    /** Asks the main screen to request the permission; nothing is asked once it is given. */
    fun requestPermission() {
        requestState.value = if (hasPermission()) RequestState.IDLE else RequestState.REQUESTED
    }

    fun observeRequestState(): Flow<RequestState> = requestState.asStateFlow()

    private companion object {
        val permission = MutableStateFlow(false)
        val requestState = MutableStateFlow(RequestState.IDLE)
    }
}
