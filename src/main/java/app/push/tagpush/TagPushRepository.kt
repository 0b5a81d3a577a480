/*
 * Contract for reading and changing push tag subscriptions keyed by urn strings. It offers
 * one-shot suspend checks and updates, plus a Flow that tracks one urn's subscription over time.
 */
package app.push.tagpush

import com.pritefen.push.tagpush.TagPushResponse

import kotlinx.coroutines.flow.Flow

interface TagPushRepository {
    suspend fun fetchSettings(): TagPushResponse
    suspend fun registerToken(token: String)
    suspend fun updateSubscriptions(subscribeTags: List<String>, unSubscribeTags: List<String>)
    suspend fun isSubscribed(urn: String): Boolean
    fun observeSubscription(urn: String): Flow<Boolean>
    suspend fun isSubscribedInNamespace(namespace: TagPushNamespace, urn: String): Boolean
    suspend fun isTagSubscribed(urn: String): Boolean
}
