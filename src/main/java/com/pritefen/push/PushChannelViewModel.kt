/*
 * Loads push categories from local storage and tag-push settings from the repository once, and
 * exposes them through a StateFlow for the screen. Subscribe and unsubscribe calls change only
 * local fields and the published state. When the ViewModel is cleared, it sends the changes on:
 * category IDs go to a WorkManager request, and tag changes go to the repository. Every state
 * write uses a compareAndSet retry loop. loadPushChannels must finish first, because until then
 * the getters return empty lists and the toggles find nothing to mark.
 */
package com.pritefen.push

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import com.pritefen.R
import com.pritefen.push.tagpush.TagPushResponse
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.push.channels.PushChannelsListState
import app.push.channels.PushChannelsLocalStorage
import app.push.channels.fillDescription
import app.remoteconfig.RemoteConfigUtils
import app.push.tagpush.TagPushRepository

/**
 * Pushmeldingen
 */
class PushChannelViewModel(
    private val tagPushRepository: TagPushRepository,
    private val pushChannelsLocalStorage: PushChannelsLocalStorage,
    val context: Context,
) : ViewModel() {

    /**
     * Matched as a substring anywhere in the category name. It decides which channels count as
     * regional and which count as news.
     */
    private val regionPrefix = "Regio -"
    private val stateFlow: MutableStateFlow<PushChannelsListState> =
        MutableStateFlow(PushChannelsListState())

    private var channels: List<Channels> = emptyList()
    private var subscribedCategoryIds: MutableList<String> = mutableListOf()
    private var tagPushResponse: TagPushResponse? = null
    private val subscribedTagIds = mutableListOf<String>()
    private val unsubscribedTagIds = mutableListOf<String>()

    val state: StateFlow<PushChannelsListState>
        get() = stateFlow


    /**
     * Refreshes only allPushChannels and allTags. The region and news lists keep whatever
     * loadPushChannels last set. If another writer changes the value between the read and the
     * compareAndSet, the loop reads it again and retries.
     */
    private fun publishState() {
        do {
            val current = stateFlow.value
            val newState = current.copy(
                allPushChannels = channels,
                allTags = tagPushResponse
            )
        } while (!stateFlow.compareAndSet(current, newState))
    }

    fun loadPushChannels() {
        viewModelScope.launch {
            try {
                //Only load once
                if (stateFlow.value.allPushChannels.isNotEmpty()) {
                    return@launch
                }

                val publiclyAvailableChannels = pushChannelsLocalStorage.getUserChannelsSubscription()
                // Category ID read from remote config, with the literal used as the fallback.
                val smartAudienceCategoryId = RemoteConfigUtils.getString2(
                    "SMART_AUDIENCE_PUSH_CATEGORY_ID",
                    "4a620bdd-9bf5-4fa6-b4f7-bee6bfab1640"
                )
                publiclyAvailableChannels.fillDescription(
                    smartAudienceCategoryId,
                    context.getString(R.string.smart_audience_default_description)
                )
                channels = publiclyAvailableChannels
                // Seeds the pending category subscriptions from the channels already marked as
                // subscribed.
                subscribedCategoryIds =
                    publiclyAvailableChannels.filter { it.subscriptionState }.map { it.categoryId }
                        .toMutableList()

                // If this throws, channels and subscribedCategoryIds have already been assigned,
                // but the published state only gets error = true.
                tagPushResponse = tagPushRepository.fetchSettings()

                do {
                    val current = stateFlow.value
                    val newState = current.copy(
                        allPushChannels = publiclyAvailableChannels,
                        regionPushChannels = publiclyAvailableChannels.filter {
                            it.categoryName.contains(
                                regionPrefix
                            )
                        },
                        newsPushChannels = publiclyAvailableChannels.filterNot {
                            it.categoryName.contains(
                                regionPrefix
                            )
                        },
                        allTags = tagPushResponse,
                        error = false
                    )
                } while (!stateFlow.compareAndSet(current, newState))
            } catch (e: Exception) {
                // Keeps every other field from the previous state and only flags the error.
                do {
                    val current = stateFlow.value
                    val newState = current.copy(error = true)
                } while (!stateFlow.compareAndSet(current, newState))
            }
        }
    }

    fun getMainCategories(): List<Channels> {
        // Checks whether the name is contained in one comma-joined string, ignoring case. "sport"
        // matches, and so does "Nieuws voor".
        return channels.filter { "Nieuws voor jou,Nieuws,Sport,Show".contains(it.categoryName, true) }
    }

    fun getRegionCategories(): List<Channels> {
        // Keeps at most the first three regional channels, in storage order.
        return channels.filter { it.categoryName.contains(regionPrefix) }
            .take(3)
    }

    fun selectNamespace(namespaceId: String) {
        // Does nothing if the settings were never loaded or the ID is unknown.
        val namespace = tagPushResponse?.namespaces?.find { it.namespaceId == namespaceId }
        if (namespace == null) {
            return
        }
        do {
            val current = stateFlow.value
            val newState = current.copy(selectedNamespace = namespace)
        } while (!stateFlow.compareAndSet(current, newState))
    }

    fun subscribeTag(tagId: String) {
        viewModelScope.launch {
            // The two lists hold a net difference from the server. Unsubscribing "a" and then
            // subscribing "a" leaves both lists empty.
            if (unsubscribedTagIds.contains(tagId)) {
                unsubscribedTagIds.remove(tagId)
            } else {
                subscribedTagIds.add(tagId)
            }
            // Marks the tag as followed in every namespace that contains it, not only the selected
            // one.
            tagPushResponse?.namespaces?.forEach {
                val tag = it.tags.find { t -> t.tagId == tagId }
                tag?.isFollowed = true
            }
            publishState()
        }
    }

    fun unSubscribeTag(tagId: String) {
        viewModelScope.launch {
            if (subscribedTagIds.contains(tagId)) {
                subscribedTagIds.remove(tagId)
            } else {
                unsubscribedTagIds.add(tagId)
            }
            tagPushResponse?.namespaces?.forEach {
                val tag = it.tags.find { t -> t.tagId == tagId }
                tag?.isFollowed = false
            }
            publishState()
        }
    }

    fun subscribeTo(categoryID: String) {
        viewModelScope.launch {
            // The list has no duplicate check. Subscribing twice adds the ID twice, and remove
            // drops only one copy.
            subscribedCategoryIds.add(categoryID)
            channels.firstOrNull { it.categoryId == categoryID }?.subscriptionState = true
            publishState()
        }
    }

    fun unSubscribeTo(categoryID: String) {
        viewModelScope.launch {
            subscribedCategoryIds.remove(categoryID)
            channels.firstOrNull { it.categoryId == categoryID }?.subscriptionState = false
            publishState()
        }
    }

    override fun onCleared() {
        // Only enqueues once channels have loaded. It sends the full list of subscribed IDs, not a
        // difference.
        if (channels.isNotEmpty()) PushSubscriptionWorker.createRequest(
            subscribedCategoryIds
        ).let { work ->
            WorkManager
                .getInstance(context)
                .enqueue(work)

        }
        // viewModelScope is cancelled when the ViewModel is cleared, so this call runs in
        // GlobalScope. It only calls the repository if there is some tag change.
        tagPushRepository.let { repo ->
            GlobalScope.launch {
                if (subscribedTagIds.isNotEmpty() || unsubscribedTagIds.isNotEmpty()) {
                    repo.updateSubscriptions(subscribedTagIds, unsubscribedTagIds)
                }
            }
        }
        super.onCleared()
    }
}
