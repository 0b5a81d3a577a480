/*
 * Holds the state of a push-notification suggestion block, which lists suggested channels and
 * tags, caps how many are shown and records the user's subscribe choices.
 * loadNotificationSuggestions fills the state from a collected flow, and expandLimit raises the
 * display cap. The channel subscribe and unsubscribe methods edit the subscribed list in state,
 * send analytics, then enqueue a WorkManager request built from the whole list. sectionType is set
 * by loadNotificationSuggestions and read by the subscribe tracking, so the page type stays null
 * until a load has run.
 */
package app.push.notificationsuggestions

import android.content.Context
import analytics2.AnalyticsService2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import app.push.tagpush.TagPushNamespace
import app.push.tagpush.TagPushUseCase
import com.dallania.module.network.model.TagPushTag
import com.pritefen.push.PushSubscriptionWorker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NotificationSuggestionsViewModel(
  private val notificationSuggestionsUseCase: NotificationSuggestionsUseCase,
  private val tagPushUseCase: TagPushUseCase,
  val context: Context
) : ViewModel() {
  private var sectionType: String? = null
  /**
   * Display cap shared by channels and tags. It starts at 6 and each expandLimit adds 7, giving
   * 13, then 20.
   */
  private var limit = 6

  private val state = MutableStateFlow(
    NotificationSuggestionsState()
  )
  val uiState: StateFlow<NotificationSuggestionsState> = state

  private fun trackSuggestionSubscribe(pageType: String?) {
    AnalyticsService2.track(
      "push_subscribe_via_suggestion_block", hashMapOf(
        "type" to "pushCategories",
        "pageType" to pageType,
      )
    )
  }

  private fun trackCategoryActionEvent(action: String, title: String?) {
    AnalyticsService2.trackTeaserClick(
      hashMapOf(
        "type" to "pushCategories",
        "element" to "button",
        "action" to action,
        "title" to title,
      )
    )
  }

  private fun updateCategories() {
    viewModelScope.launch {
      val subscribedCategories = state.value.allSubscribedCategories
      val subscriptionRequest =
        PushSubscriptionWorker.createRequest(subscribedCategories)

      // The request carries the full subscribed list, not just the changed id.
      WorkManager.getInstance(context)
        .enqueue(subscriptionRequest)
    }
  }

  fun loadNotificationSuggestions(
    sectionKey: String?,
    channelNames: List<String>?,
    tagsList: List<TagPushTag>?
  ) {
    viewModelScope.launch {
      // Only tags the user is not subscribed to yet are suggested
      val unsubscribedTags = tagsList?.filter { !tagPushUseCase.isSubscribed(it.tagId) }

      notificationSuggestionsUseCase(sectionKey, channelNames)
        .collect { (subscribedChannels, channelsToSuggest, smartAudiencePushChannel) ->
          state.update { currentState ->
            val hasMoreCategories = channelsToSuggest.size + (unsubscribedTags?.size ?: 0) > limit
            currentState.copy(
              allSubscribedCategories = subscribedChannels,
              amountCappedSuggestedChannels = channelsToSuggest.take(limit),
              allChannelsToSuggest = channelsToSuggest,
              amountCappedSuggestedTags = if (channelsToSuggest.size > limit) emptyList() else unsubscribedTags?.take(limit) ?: emptyList(),
              allTagsToSuggest = unsubscribedTags ?: emptyList(),
              smartAudiencePushChannel = smartAudiencePushChannel,
              hasMoreCategories = hasMoreCategories
            )
          }
        }
    }
    // This runs right after launch returns, before any value from the flow is collected.
    sectionType = if(sectionKey == null) "article" else "section"
  }

  fun expandLimit() {
    limit += 7
    // Unlike the load, tags are capped here regardless of channel count. With 10 channels, 3 tags
    // and limit 13, all 13 show.
    state.update { currentState ->
      currentState.copy(
        amountCappedSuggestedChannels = currentState.allChannelsToSuggest.take(limit),
        amountCappedSuggestedTags = currentState.allTagsToSuggest.take(limit),
        hasMoreCategories = (currentState.allChannelsToSuggest.size + currentState.allTagsToSuggest.size) > limit
      )
    }
  }

  fun subscribeToChannelId(categoryID: String) {
    viewModelScope.launch {
      // The list is not checked for duplicates, so an id that is already present is appended
      // again.
      val subscribedChannels = state.value.allSubscribedCategories.toMutableList().apply { add(categoryID) }
      state.update { currentState ->
        currentState.copy(allSubscribedCategories = subscribedChannels)
      }
      // The name is looked up only among the capped channels shown, so the title is null if the id
      // is not among them.
      trackCategoryActionEvent("turn_on", state.value.amountCappedSuggestedChannels.find { it.categoryId == categoryID }?.categoryName)
      trackSuggestionSubscribe(sectionType)
      updateCategories()
    }
  }

  fun subscribeToTag(urn: String) {
    viewModelScope.launch {
      tagPushUseCase.isSubscribedInNamespace(TagPushNamespace.REGION, urn)
      trackCategoryActionEvent("turn_on", urn)
      trackSuggestionSubscribe(sectionType)
    }
  }

  fun unSubscribeToChannelId(categoryID: String) {
    viewModelScope.launch {
      // remove drops only the first matching id.
      val subscribedChannels = state.value.allSubscribedCategories.toMutableList().apply { remove(categoryID) }
      state.update { currentState ->
        currentState.copy(allSubscribedCategories = subscribedChannels)
      }
      trackCategoryActionEvent("turn_off", state.value.amountCappedSuggestedChannels.find { it.categoryId == categoryID }?.categoryName)
      updateCategories()
    }
  }

  fun unSubscribeToTag(urn: String) {
    viewModelScope.launch {
      tagPushUseCase.isTagSubscribed(urn)
      trackCategoryActionEvent("turn_off", urn)
    }
  }
}
