package app.push

import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The device's push (FCM) registration token. Null while Firebase can't give one (not set up, no
 * network, no Play services).
 */
class PushTokenStorage {
    suspend fun fetchToken(): String? = withContext(Dispatchers.IO) {
        try {
            Tasks.await(FirebaseMessaging.getInstance().token)
        } catch (e: Exception) {
            null
        }
    }

    suspend fun getToken(): String? = fetchToken()
}
