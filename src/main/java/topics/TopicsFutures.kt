/*
 * Wraps the suspending topics API behind a ListenableFuture, so callers that do not use coroutines
 * can request topics. create4 returns null when TopicsManager.obtain yields no manager. Otherwise
 * it returns an implementation that runs each request in its own coroutine.
 */
package topics

import android.content.Context
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.TopicsManager
import com.google.common.util.concurrent.ListenableFuture
import futures.asListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

abstract class TopicsFutures {
    /** Returns a future of the topics for the given request. */
    abstract fun getTopicsAsync(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse>

    companion object {

        @JvmStatic
        fun create4(context: Context): TopicsFutures? {
            return TopicsManager.obtain(context)?.let { topicManager ->
                    Api33Ext4JavaImpl(
                        topicManager
                    )
                }
        }
    }

    private class Api33Ext4JavaImpl(private val mTopicsManager: TopicsManager) : TopicsFutures() {
        override fun getTopicsAsync(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse> {
            // Each call starts a new coroutine in a fresh scope on the main dispatcher. Its result
            // or failure reaches the caller through the future produced by asListenableFuture.
            return CoroutineScope(Dispatchers.Main).async {
                mTopicsManager.getTopics(request)
            }.asListenableFuture()
        }
    }
}
