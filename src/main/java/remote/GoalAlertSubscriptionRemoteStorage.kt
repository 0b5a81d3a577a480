package remote

import app.push.PushTokenStorage
import app.push.channels.PushChannelsApi
import com.pritefen.push.CategoryId
import com.pritefen.push.PushChannelsBody
import io.reactivex.Observable
import kotlinx.coroutines.runBlocking
import network.api.ApiServiceFactory
import retrofit2.HttpException

/**
 * The goal alerts that the reader picked, kept on the push backend: the device's push token is
 * registered for the push categories of the picked teams.
 */
class GoalAlertSubscriptionRemoteStorage(
    private val pushChannelsApi: PushChannelsApi = ApiServiceFactory.pushChannelsService(),
    private val pushToken: suspend () -> String? = { PushTokenStorage().getToken() }
) {

    /** Emits the outcome once the backend took the categories; errors when it did not, or without a push token. */
    fun updateGoalAlertSubscriptionInRemoteStorage(categoriesIdList: List<String>): Observable<String> =
        Observable.fromCallable {
            runBlocking {
                val token = pushToken() ?: throw IllegalStateException("No push token")
                val response = pushChannelsApi.registerPushChannels(
                    PushChannelsBody(token, categoriesIdList.map { CategoryId(it) })
                )
                if (!response.isSuccessful) throw HttpException(response)
                "Goal alert categories registered: ${categoriesIdList.size}"
            }
        }
}
