/*
 * Holds one snapshot of the suggestion block. Its lists start empty and its flag starts false, so
 * the block shows a zero count and no rows until a load fills them.
 */
package app.push.notificationsuggestions

import com.dallania.module.network.model.TagPushTag
import com.pritefen.push.Channels

data class NotificationSuggestionsState(
    val allSubscribedCategories: List<String> = listOf(),
    val amountCappedSuggestedChannels: List<Channels> = listOf(),
    val allChannelsToSuggest: List<Channels> = listOf(),
    val amountCappedSuggestedTags: List<TagPushTag> = listOf(),
    val allTagsToSuggest: List<TagPushTag> = listOf(),
    val smartAudiencePushChannel: Channels? = null,
    val hasMoreCategories: Boolean = false
)
