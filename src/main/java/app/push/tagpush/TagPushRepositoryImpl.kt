/*
 * Keeps a local table of subscribed tag URNs in step with a remote tag-push endpoint, and marks
 * fetched settings with follow state. Subscribe and unsubscribe requests go through
 * tagPushNetworkCall. It builds a TagPushBody from the stored push token and an advertising ID
 * taken from deviceIdFlow, then reports whether the response was successful. updateSubscriptions
 * changes the table before calling the network and does not check the result.
 * isSubscribedInNamespace and isTagSubscribed change the table only after a successful call.
 */
package app.push.tagpush

import android.content.Context

import app.data.dao.TagPushDao
import app.data.entity.TagEntity
import app.push.PushTokenStorage

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.pritefen.push.tagpush.TagPushBody
import com.pritefen.push.tagpush.TagPushRequestListItem
import com.pritefen.push.tagpush.TagPushResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

import network.api.ApiServiceFactory

internal class TagPushRepositoryImpl(
    private val tagPushDao: TagPushDao,
    private val appContext: Context,
    private val pushTokenStorage: PushTokenStorage = PushTokenStorage(),
    private val networkService: TagPushApi = ApiServiceFactory.createWidgetService(),
) : TagPushRepository {

    // Minimum number of highlighted tags per namespace; filled up from the regular tags
    private val highlightLimit = 3

    override suspend fun updateSubscriptions(subscribeTags: List<String>, unSubscribeTags: List<String>) {
        // Rows are written with an empty namespace before the request and stay in place even if
        // the request fails.
        tagPushDao.insertAll(subscribeTags.map { TagEntity(urn = it, namespace = "") })
        unSubscribeTags.forEach {
            tagPushDao.deleteByUrn(it)
        }

        tagPushNetworkCall(subscribeTags.map { TagPushRequestListItem(it) }, unSubscribeTags.map { TagPushRequestListItem(it) })
    }

    override suspend fun isSubscribed(urn: String): Boolean {
        return tagPushDao.getByUrn(urn) != null
    }

    override suspend fun isSubscribedInNamespace(namespace: TagPushNamespace, urn: String): Boolean {
        val tag = TagEntity(urn = urn, namespace = namespace.toString())

        // Only a subscribe request is sent, and the DAO update runs only when the server reports
        // success.
        val success = tagPushNetworkCall(listOf(TagPushRequestListItem(urn)), listOf())

        if (success) {
            tagPushDao.update(tag)
        }

        return success
    }

    override fun observeSubscription(urn: String): Flow<Boolean> {
        return tagPushDao.observeByUrn(urn).map { it != null }
    }

    override suspend fun fetchSettings(): TagPushResponse {
        return networkService.getSettings().also { tagPushResponse ->
            tagPushResponse.namespaces.forEach { tagPushNamespace ->
                tagPushNamespace.tags.forEach {
                    // Follow state comes from the local table, so each tag costs one DAO lookup.
                    it.isFollowed = isSubscribed(it.tagId)
                }
                tagPushNamespace.highlightedTags = tagPushNamespace.tags.filter { it.highlighted }

                // Example: 1 highlighted tag gives missing = 2, so the first two tags of the list
                // are appended. A namespace with fewer tags adds only what take() can return.
                if (tagPushNamespace.highlightedTags.size < highlightLimit) {
                    val missing = highlightLimit - tagPushNamespace.highlightedTags.size
                    tagPushNamespace.highlightedTags = tagPushNamespace.highlightedTags + tagPushNamespace.tags.take(missing)
                }
            }
        }
    }

    override suspend fun registerToken(token: String) {
        val tags = tagPushDao.getAll()
        // With no stored tags, no request is made.
        if (tags.isEmpty()) {
            return
        }

        deviceIdFlow().map {
            // Every stored URN is resent as a subscription with the new token. The response is
            // ignored, and exceptions from registerTags are not caught here.
            TagPushBody(token, tags.map { TagPushRequestListItem(it.urn) }, listOf(), it)
        }.first().also { body ->
            networkService.registerTags(body)
        }
    }

    override suspend fun isTagSubscribed(urn: String): Boolean {
        val success = tagPushNetworkCall(listOf(), listOf(TagPushRequestListItem(urn)))
        if (success) {
            tagPushDao.deleteByUrn(urn)
        }
        return success
    }

    private fun deviceIdFlow() = flow {
        // A failed lookup emits null, so a body can still be built without a device ID.
        val advertisingId = try {
            AdvertisingIdClient.getAdvertisingIdInfo(appContext).id
        } catch (e: Exception) {
            e.toString()
            null
        }
        emit(advertisingId)
    }

    /**
     * Returns success or fail
     */
    private suspend fun tagPushNetworkCall(
        subscribeTags: List<TagPushRequestListItem>,
        unsubscribeTags: List<TagPushRequestListItem>,
    ): Boolean {
        val token = pushTokenStorage.getToken()

        val body = deviceIdFlow().map {
            TagPushBody(
                token,
                subscribeTags,
                unsubscribeTags,
                it
            )
        }.first()

        // Thrown exceptions and unsuccessful responses both become false.
        return try {
            val networkResult = networkService.registerTags(body)
            networkResult.isSuccessful
        } catch (e: Exception) {
            false
        }
    }
}
